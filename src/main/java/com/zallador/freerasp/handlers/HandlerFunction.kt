/*
 * Routes one Function1 call to one of eight small conversions, chosen by the id fixed at
 * construction, so a single class can serve where several separate lambdas would be needed.
 * Branches 1, 2 and 6 format a byte through String.format. Branch 3 maps a Boolean to a
 * one-character string through a small state loop, branches 4 and 5 return a field of a p0 after
 * building a short byte message, branch 0 hands a Result on, and branch 7 tests for null. Calls
 * share no state beyond the immutable id, so an instance can be invoked repeatedly and in any
 * order. Any id outside 0 to 7 throws NullPointerException.
 */
package com.zallador.freerasp.handlers

import app.zennovo.rasp.d
import app.zennovo.rasp.p0
import app.zennovo.rasp.x0
import app.zennovo.rasp.z3

import com.jz.szsxj.ttyy.MainActivity

import java.nio.charset.StandardCharsets
import java.util.Arrays
import java.util.Locale

// Several single-argument functions merged into one class; id selects which one runs.
class HandlerFunction(@JvmField val id: Int) : Function1<Any?, Any?> {

    /**
     * Each branch casts input to the type it needs without checking first, so a value of the wrong
     * type throws, and a null throws in every branch whose cast is non-nullable, before any other
     * work is done.
     */
    override fun invoke(input: Any?): Any? {
        // Only branch 7 reads this value; it is what that branch returns for a null input.
        val absent = true
        when (id) {
            // Passes the Result unchanged to `MethodCallHandler$sink$1`.a and returns whatever
            // that call returns.
            0 -> return `MethodCallHandler$sink$1`.a(input as Result<*>)
            1 -> {
                // The boxed byte goes into a one-slot array that is spread as the varargs of
                // String.format; copying with length 1 passes exactly that one argument.
                val args = arrayOfNulls<Any>(1)
                val value = input as Byte
                args[0] = value
                return String.format("", *Arrays.copyOf(args, 1))
            }
            2 -> {
                val args = arrayOfNulls<Any>(1)
                val byteValue = input as Byte
                val activityState = MainActivity.state
                val locale = Locale.US
                // Masking with 0xff gives the byte's unsigned value before formatting: byte -1
                // becomes 255 and byte 127 stays 127. Locale.US fixes the formatting locale
                // whatever the device settings are.
                args[0] = byteValue.toInt() and 0xff
                return String.format(locale, "", *Arrays.copyOf(args, 1))
            }
            3 -> {
                val booleanValue = input as Boolean
                var result: String? = null
                // The loop is a state machine over these int tags. The start tag tests the
                // Boolean, one of two tags builds the result, and -936656167 returns it on the
                // next pass.
                var state = -1615072160
                while (true) {
                    if (state != -1615072160) {
                        // The return tag is set only after one of the two building branches has
                        // stored a result, so the value returned is never the initial null.
                        if (state == -936656167) {
                            return result
                        }
                        val decoded: String
                        if (state == -867979181) {
                            // The one-byte array is passed to d.f with an empty second array, then
                            // read as UTF-8 and interned, so equal results share one String
                            // instance.
                            val bytes = byteArrayOf(49)
                            d.f(bytes, ByteArray(0))
                            val charset = StandardCharsets.UTF_8
                            decoded = String(bytes, charset)
                            result = decoded.intern()
                            state = -936656167
                            continue
                        }
                        if (state == -529006879) {
                            // Built the same way as the other branch but from a different single
                            // byte, so true and false map to different one-character strings.
                            val bytes = byteArrayOf(83)
                            d.f(bytes, ByteArray(0))
                            val charset = StandardCharsets.UTF_8
                            decoded = String(bytes, charset)
                            result = decoded.intern()
                            state = -936656167
                            continue
                        }
                    } else if (!booleanValue) {
                        state = -867979181
                        continue
                    }
                    // Reached only from the start tag with a true input, because both building
                    // branches end in continue; the next pass runs the -529006879 branch.
                    state = -529006879
                }
            }
            4 -> {
                // Input must be a p0. Only its a field is returned, after a two-byte message and
                // an eight-byte key have been prepared and passed to p0.c.
                val entry = input as p0
                val messageBytes = byteArrayOf(-57, 26)
                // Seven of the eight key slots are filled here; one more slot is written further
                // down at an index computed from the bit arithmetic.
                val keyBytes = ByteArray(8)
                keyBytes[0] = -82
                keyBytes[1] = 110
                keyBytes[2] = -47
                keyBytes[3] = -89
                keyBytes[4] = -41
                keyBytes[5] = 126
                keyBytes[6] = 20
                // The bytes of each operand are spread into alternate bits before being combined.
                val first: Long = 1389713896
                val second: Long = -1
                // Spreading works per byte: multiply by 72340172838076673, mask, multiply and
                // shift right by 49, and bit i of the byte lands at bit 2i of a 16-bit field, so
                // 0b11 becomes 0b101. The four fields sit at shifts 48, 32, 16 and 0, so only the
                // low 32 bits of each Long operand count. x0.a receives both spread values and
                // 6148914691236517205L, which is 0x5555555555555555.
                val mixed = x0.a(
                    (((((first ushr 24) and 0xffL) * 72340172838076673L and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49 and 0x5555L) shl 48),
                    ((((((first ushr 16) and 0xffL) * 72340172838076673L and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49 and 0x5555L) shl 32) or
                        ((((((first ushr 8) and 0xffL) * 72340172838076673L and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49 and 0x5555L) shl 16) +
                            (((first and 0xffL) * 72340172838076673L and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49 and 0x5555L))),
                    ((((((second ushr 24) and 0xffL) * 72340172838076673L and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49 and 0x5555L) shl 48) or
                        ((((((second ushr 16) and 0xffL) * 72340172838076673L and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49 and 0x5555L) shl 32) +
                            ((((((second ushr 8) and 0xffL) * 72340172838076673L and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49 and 0x5555L) shl 16) +
                                (((second and 0xffL) * 72340172838076673L and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49 and 0x5555L)))),
                    6148914691236517205L
                )
                // Each 16-bit field is masked with 0xaaaa to keep its odd bits. The Pairs step
                // then moves those bits into adjacent pairs and the Nibbles step into nibbles,
                // undoing the spreading for the odd positions.
                val mixed3 = mixed ushr 48 and 0xaaaaL
                val mixed3Pairs = ((mixed3 ushr 2) or (mixed3 ushr 1)) and 0x33333333L
                val mixed3Nibbles = ((mixed3Pairs ushr 2) or mixed3Pairs) and 0xf0f0f0fL
                val mixed2 = mixed ushr 32 and 0xaaaaL
                val mixed2Pairs = ((mixed2 ushr 2) or (mixed2 ushr 1)) and 0x33333333L
                val mixed2Nibbles = ((mixed2Pairs ushr 2) or mixed2Pairs) and 0xf0f0f0fL
                val mixed1 = mixed ushr 16 and 0xaaaaL
                val mixed1Pairs = ((mixed1 ushr 2) or (mixed1 ushr 1)) and 0x33333333L
                val mixed1Nibbles = ((mixed1Pairs ushr 2) or mixed1Pairs) and 0xf0f0f0fL
                val mixed0 = mixed and 0xaaaaL
                val mixed0Pairs = ((mixed0 ushr 2) or (mixed0 ushr 1)) and 0x33333333L
                val mixed0Nibbles = ((mixed0Pairs ushr 2) or mixed0Pairs) and 0xf0f0f0fL
                // The last shift-and-mask joins each field's nibbles into one byte, the four bytes
                // are put back at their 8-bit positions, and the 32-bit result is ANDed with
                // 0xc481411c to form offset.
                val offset = ((((mixed0Nibbles ushr 4) or mixed0Nibbles) and 0xff00ffL) +
                    (((((mixed1Nibbles ushr 4) or mixed1Nibbles) and 0xff00ffL) shl 8) +
                        (((((mixed2Nibbles ushr 4) or mixed2Nibbles) and 0xff00ffL) shl 16) +
                            ((((mixed3Nibbles ushr 4) or mixed3Nibbles) and 0xff00ffL) shl 24)))).toInt() and 0xc481411c.toInt()
                val third: Long = 440435200
                val fourth: Long = 0
                // Both operands are spread, then added together with 0x5555555555555555. In each
                // two-bit field the even bits add up to 1 plus the two input bits, at most 3, so
                // no carry leaves the field. The odd bit is set exactly when either input bit is
                // set, so reading the odd bits back gives third OR fourth.
                val sum = ((((((third ushr 24) and 0xffL) * 72340172838076673L and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49 and 0x5555L) shl 48) or
                    ((((((third ushr 16) and 0xffL) * 72340172838076673L and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49 and 0x5555L) shl 32) or
                        ((((((third ushr 8) and 0xffL) * 72340172838076673L and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49 and 0x5555L) shl 16) +
                            (((third and 0xffL) * 72340172838076673L and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49 and 0x5555L)))) +
                    ((((((fourth ushr 24) and 0xffL) * 72340172838076673L and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49 and 0x5555L) shl 48) or
                        ((((((fourth ushr 16) and 0xffL) * 72340172838076673L and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49 and 0x5555L) shl 32) or
                            ((((((fourth ushr 8) and 0xffL) * 72340172838076673L and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49 and 0x5555L) shl 16) or
                                (((fourth and 0xffL) * 72340172838076673L and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49 and 0x5555L)))) +
                    6148914691236517205L
                val sum3 = sum ushr 48 and 0xaaaaL
                val sum3Pairs = ((sum3 ushr 2) or (sum3 ushr 1)) and 0x33333333L
                val sum3Nibbles = (sum3Pairs or (sum3Pairs ushr 2)) and 0xf0f0f0fL
                val sum2 = sum ushr 32 and 0xaaaaL
                val sum2Pairs = ((sum2 ushr 2) or (sum2 ushr 1)) and 0x33333333L
                val sum2Nibbles = (sum2Pairs or (sum2Pairs ushr 2)) and 0xf0f0f0fL
                val sum1 = sum ushr 16 and 0xaaaaL
                val sum1Pairs = ((sum1 ushr 2) or (sum1 ushr 1)) and 0x33333333L
                val sum1Nibbles = (sum1Pairs or (sum1Pairs ushr 2)) and 0xf0f0f0fL
                val sum0 = sum and 0xaaaaL
                val sum0Pairs = ((sum0 ushr 2) or (sum0 ushr 1)) and 0x33333333L
                val sum0Nibbles = (sum0Pairs or (sum0Pairs ushr 2)) and 0xf0f0f0fL
                // The index is 0xdec1c31b XOR (offset plus the gathered OR value), converted to
                // Int. It must land in 0 to 7, or the store throws ArrayIndexOutOfBoundsException.
                keyBytes[0xdec1c31b.toInt() xor (offset + (((sum0Nibbles or (sum0Nibbles ushr 4)) and 0xff00ffL) +
                    (((((sum1Nibbles ushr 4) or sum1Nibbles) and 0xff00ffL) shl 8) or
                        (((((sum2Nibbles ushr 4) or sum2Nibbles) and 0xff00ffL) shl 16) +
                            (((sum3Nibbles or (sum3Nibbles ushr 4)) and 0xff00ffL) shl 24)))).toInt())] = -106
                // p0.c receives the message and the completed key; the resulting message bytes are
                // then read as UTF-8 and interned.
                p0.c(messageBytes, keyBytes)
                val charset = StandardCharsets.UTF_8
                String(messageBytes, charset).intern()
                // The value returned depends only on the a field of the input p0.
                return entry.a
            }
            5 -> {
                val entry = input as p0
                val first: Long = 67178360
                val second: Long = -1
                // With no constant added, each two-bit field holds the sum of two bits, at most 2.
                // Its odd bit is set only when both bits are set, so the odd bits gathered below
                // give first AND second. Since second is -1, this keeps the low 32 bits of first.
                val sum = ((((((first ushr 24) and 0xffL) * 72340172838076673L and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49 and 0x5555L) shl 48) or
                    ((((((first ushr 16) and 0xffL) * 72340172838076673L and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49 and 0x5555L) shl 32) +
                        ((((((first ushr 8) and 0xffL) * 72340172838076673L and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49 and 0x5555L) shl 16) +
                            (((first and 0xffL) * 72340172838076673L and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49 and 0x5555L)))) +
                    ((((((second ushr 24) and 0xffL) * 72340172838076673L and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49 and 0x5555L) shl 48) or
                        ((((((second ushr 16) and 0xffL) * 72340172838076673L and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49 and 0x5555L) shl 32) or
                            ((((((second ushr 8) and 0xffL) * 72340172838076673L and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49 and 0x5555L) shl 16) or
                                (((second and 0xffL) * 72340172838076673L and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49 and 0x5555L))))
                val sum3 = sum ushr 48 and 0xaaaaL
                val sum3Pairs = ((sum3 ushr 2) or (sum3 ushr 1)) and 0x33333333L
                val sum3Nibbles = (sum3Pairs or (sum3Pairs ushr 2)) and 0xf0f0f0fL
                val sum2 = sum ushr 32 and 0xaaaaL
                val sum2Pairs = ((sum2 ushr 2) or (sum2 ushr 1)) and 0x33333333L
                val sum2Nibbles = ((sum2Pairs ushr 2) or sum2Pairs) and 0xf0f0f0fL
                val sum1 = sum ushr 16 and 0xaaaaL
                val sum1Pairs = ((sum1 ushr 2) or (sum1 ushr 1)) and 0x33333333L
                val sum1Nibbles = ((sum1Pairs ushr 2) or sum1Pairs) and 0xf0f0f0fL
                val sum0 = sum and 0xaaaaL
                val sum0Pairs = ((sum0 ushr 2) or (sum0 ushr 1)) and 0x33333333L
                val sum0Nibbles = (sum0Pairs or (sum0Pairs ushr 2)) and 0xf0f0f0fL
                val third: Long = 2062692521
                // folded subtracts 2129870848 from the gathered AND in Int arithmetic, which wraps
                // on overflow, and then widens to Long; the spreading below uses only its low 32
                // bits.
                val folded = ((((sum0Nibbles or (sum0Nibbles ushr 4)) and 0xff00ffL) +
                    ((((((sum3Nibbles ushr 4) or sum3Nibbles) and 0xff00ffL) shl 24) or
                        ((((sum2Nibbles ushr 4) or sum2Nibbles) and 0xff00ffL) shl 16) or
                        ((((sum1Nibbles ushr 4) or sum1Nibbles) and 0xff00ffL) shl 8)))).toInt() - 2129870848).toLong()
                // Adding the two spread operands and keeping the even bits (0x5555) gives their
                // per-bit XOR, because the even bit of a two-bit sum is 1 only when exactly one
                // input bit is 1. For example, input bits 1 and 1 sum to 0b10, whose even bit is
                // 0.
                val total = (((((third ushr 24) and 0xffL) * 72340172838076673L and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49 and 0x5555L) shl 48) +
                    ((((((third ushr 16) and 0xffL) * 72340172838076673L and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49 and 0x5555L) shl 32) +
                        ((((((third ushr 8) and 0xffL) * 72340172838076673L and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49 and 0x5555L) shl 16) +
                            (((third and 0xffL) * 72340172838076673L and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49 and 0x5555L))) +
                    ((((((folded ushr 24) and 0xffL) * 72340172838076673L and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49 and 0x5555L) shl 48) or
                        ((((((folded ushr 16) and 0xffL) * 72340172838076673L and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49 and 0x5555L) shl 32) or
                            ((((((folded ushr 8) and 0xffL) * 72340172838076673L and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49 and 0x5555L) shl 16) +
                                (((folded and 0xffL) * 72340172838076673L and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49 and 0x5555L))))
                val total3 = total ushr 48 and 0x5555L
                // The same gathering ladder as before, but it starts from the even bits, so each
                // step shifts by one position less.
                val total3Pairs = (total3 or (total3 ushr 1)) and 0x33333333L
                val total3Nibbles = (total3Pairs or (total3Pairs ushr 2)) and 0xf0f0f0fL
                val total2 = total ushr 32 and 0x5555L
                val total2Pairs = (total2 or (total2 ushr 1)) and 0x33333333L
                val total2Nibbles = (total2Pairs or (total2Pairs ushr 2)) and 0xf0f0f0fL
                val total1 = total ushr 16 and 0x5555L
                val total1Pairs = (total1 or (total1 ushr 1)) and 0x33333333L
                val total1Nibbles = (total1Pairs or (total1Pairs ushr 2)) and 0xf0f0f0fL
                val total0 = total and 0x5555L
                val total0Pairs = (total0 or (total0 ushr 1)) and 0x33333333L
                val total0Nibbles = (total0Pairs or (total0Pairs ushr 2)) and 0xf0f0f0fL
                // The reassembled XOR is narrowed with toInt().toByte(), which keeps only its low
                // eight bits, and becomes the first of two message bytes.
                val messageBytes = byteArrayOf(
                    ((((total3Nibbles or (total3Nibbles ushr 4)) and 0xff00ffL) shl 24) or
                        (((total2Nibbles or (total2Nibbles ushr 4)) and 0xff00ffL) shl 16) or
                        (((total1Nibbles or (total1Nibbles ushr 4)) and 0xff00ffL) shl 8) or
                        ((total0Nibbles or (total0Nibbles ushr 4)) and 0xff00ffL)).toInt().toByte(),
                    95
                )
                // The message is passed to p0.c with an empty second array before being read as
                // UTF-8 and interned.
                p0.c(messageBytes, ByteArray(0))
                val charset = StandardCharsets.UTF_8
                String(messageBytes, charset).intern()
                // The value returned depends only on the b field of the input p0.
                return entry.b
            }
            6 -> {
                // As in branch 1, the boxed input byte is the only format argument. The format
                // pattern comes from formatBytes after z3.a_2.c has been applied to it.
                val args = arrayOfNulls<Any>(1)
                val value = input as Byte
                args[0] = value
                val byteValue: Byte = value
                val formatBytes = ByteArray(0)
                val inverted = byteValue.toInt().inv()
                val first: Long = 153197735
                val invertedWide = inverted.toLong()
                // sum follows the OR pattern of branch 4, applied to first and to the bitwise
                // complement of the byte widened to Long.
                val sum = ((((((first ushr 24) and 0xffL) * 72340172838076673L and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49 and 0x5555L) shl 48) or
                    ((((((first ushr 16) and 0xffL) * 72340172838076673L and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49 and 0x5555L) shl 32) +
                        ((((((first ushr 8) and 0xffL) * 72340172838076673L and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49 and 0x5555L) shl 16) or
                            (((first and 0xffL) * 72340172838076673L and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49 and 0x5555L)))) +
                    ((((((invertedWide ushr 24) and 0xffL) * 72340172838076673L and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49 and 0x5555L) shl 48) or
                        ((((((invertedWide ushr 16) and 0xffL) * 72340172838076673L and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49 and 0x5555L) shl 32) +
                            ((((((invertedWide ushr 8) and 0xffL) * 72340172838076673L and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49 and 0x5555L) shl 16) +
                                (((invertedWide and 0xffL) * 72340172838076673L and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49 and 0x5555L)))) +
                    6148914691236517205L
                val sum3 = sum ushr 48 and 0xaaaaL
                val sum3Pairs = ((sum3 ushr 2) or (sum3 ushr 1)) and 0x33333333L
                val sum3Nibbles = ((sum3Pairs ushr 2) or sum3Pairs) and 0xf0f0f0fL
                val sum2 = sum ushr 32 and 0xaaaaL
                val sum2Pairs = ((sum2 ushr 2) or (sum2 ushr 1)) and 0x33333333L
                val sum2Nibbles = ((sum2Pairs ushr 2) or sum2Pairs) and 0xf0f0f0fL
                val sum1 = sum ushr 16 and 0xaaaaL
                val sum1Pairs = ((sum1 ushr 2) or (sum1 ushr 1)) and 0x33333333L
                val sum1Nibbles = ((sum1Pairs ushr 2) or sum1Pairs) and 0xf0f0f0fL
                val sum0 = sum and 0xaaaaL
                val sum0Pairs = ((sum0 ushr 2) or (sum0 ushr 1)) and 0x33333333L
                val sum0Nibbles = ((sum0Pairs ushr 2) or sum0Pairs) and 0xf0f0f0fL
                z3.a_2.c(formatBytes, ByteArray(0))
                val charset = StandardCharsets.UTF_8
                // String.format throws an IllegalFormatException subtype if the pattern does not
                // fit the single byte argument; otherwise its result is what this branch returns.
                val formatted = String.format(String(formatBytes, charset).intern(), *Arrays.copyOf(args, 1))
                val mixed = (((inverted or 0x7cb379ef) and 0x42600110) + ((0x22480210 and byteValue.toInt()) or 0x21080200)) xor 0x63680374
                val allOnes: Long = -1
                val byteWide = byteValue.toLong()
                // total adds the spread of -1 and of the sign-extended byte. Its even bits,
                // gathered below, are the per-bit XOR of the two, which is the complement of the
                // byte's low 32-bit pattern.
                val total = (((((allOnes ushr 24) and 0xffL) * 72340172838076673L and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49 and 0x5555L) shl 48) +
                    ((((((allOnes ushr 16) and 0xffL) * 72340172838076673L and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49 and 0x5555L) shl 32) +
                        ((((((allOnes ushr 8) and 0xffL) * 72340172838076673L and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49 and 0x5555L) shl 16) +
                            (((allOnes and 0xffL) * 72340172838076673L and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49 and 0x5555L))) +
                    ((((((byteWide ushr 24) and 0xffL) * 72340172838076673L and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49 and 0x5555L) shl 48) +
                        ((((((byteWide ushr 16) and 0xffL) * 72340172838076673L and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49 and 0x5555L) shl 32) or
                            ((((((byteWide ushr 8) and 0xffL) * 72340172838076673L and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49 and 0x5555L) shl 16) +
                                (((byteWide and 0xffL) * 72340172838076673L and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49 and 0x5555L))))
                val total3 = total ushr 48 and 0x5555L
                val total3Pairs = (total3 or (total3 ushr 1)) and 0x33333333L
                val total3Nibbles = (total3Pairs or (total3Pairs ushr 2)) and 0xf0f0f0fL
                val total2 = total ushr 32 and 0x5555L
                val total2Pairs = ((total2 ushr 1) or total2) and 0x33333333L
                val total2Nibbles = ((total2Pairs ushr 2) or total2Pairs) and 0xf0f0f0fL
                val total1 = total ushr 16 and 0x5555L
                val total1Pairs = ((total1 ushr 1) or total1) and 0x33333333L
                val total1Nibbles = ((total1Pairs ushr 2) or total1Pairs) and 0xf0f0f0fL
                val total0 = total and 0x5555L
                val total0Pairs = (total0 or (total0 ushr 1)) and 0x33333333L
                val total0Nibbles = (total0Pairs or (total0Pairs ushr 2)) and 0xf0f0f0fL
                val trailingBytes = ByteArray(0)
                // z3.a_2.c is applied to a second empty array with an empty partner array, and the
                // result is read as UTF-8 and interned in the same way as the format pattern.
                z3.a_2.c(trailingBytes, ByteArray(0))
                String(trailingBytes, charset).intern()
                return formatted
            }
            // Returns false for any non-null input, and true, through absent, for null.
            7 -> return if (input != null) false else absent
            else -> {
                // Any id outside 0 to 7 ends here without looking at the input.
                throw NullPointerException()
            }
        }
    }
}
