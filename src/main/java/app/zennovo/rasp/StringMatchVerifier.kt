/*
 * Builds an eight-byte key and a two-byte data array, XORs the data with the key in place, and
 * passes the result, decoded as UTF-8 and interned, as the parameter name to Kotlin's
 * Intrinsics.checkNotNullParameter for the argument. A loop keyed on a state integer runs one
 * branch per pass. Each branch reads and writes the shared locals bb, h, offset, tail and
 * tailLength, then sets the next state. One branch XORs whole four-byte words at offset, and
 * others XOR the bytes past the last whole word one at a time. Because bb and h alias bytes and
 * hash, every write lands in those arrays.
 */
package app.zennovo.rasp

import java.nio.charset.StandardCharsets
import kotlin.jvm.internal.Intrinsics

/**
 * Decrypts an embedded string with an eight-byte key and passes it together with the argument to [Intrinsics.e].
 */
class StringMatchVerifier : (String?) -> Unit {
    /**
     * Runs the decryption state machine and hands the decrypted string with [encoded] to [Intrinsics.e].
     *
     * @param encoded The value passed on to [Intrinsics.e].
     */
    override fun invoke(encoded: String?) {
        // These bytes are decrypted in place through bb, so the String built at the exit reads the
        // XORed values.
        val bytes = byteArrayOf(-118, 62)
        // Every data index is also used as a key index, so data longer than eight bytes would
        // index past this array and throw ArrayIndexOutOfBoundsException.
        val hash = ByteArray(8)
        val spread = 72340172838076673L
        // 0x8040201008040201
        val mask = -0x7fbfdfeff7fbfdffL
        val gather = 72624976668147841L
        // Both operands sit only on even bits, so each two-bit cell's sum carries into its odd bit
        // exactly when both source bits are set. The odd bits of interleaved therefore hold left
        // and right: 0xD30499C8 and 0xFFFFFFEB give 0xD30499C8. Mixing or with + changes nothing,
        // because the shifted lanes never overlap.
        val left = -754673208L
        val right = -21L
        // Spreads the low four bytes of both values over the even bits of 16-bit lanes and adds them
        val interleaved = (
            ((((((((left ushr 24) and 0xffL) * spread) and mask) * gather) ushr 49) and 0x5555L) shl 48) or
                (((((((((left ushr 16) and 0xffL) * spread) and mask) * gather) ushr 49) and 0x5555L) shl 32) +
                    (((((((((left ushr 8) and 0xffL) * spread) and mask) * gather) ushr 49) and 0x5555L) shl 16) or
                        ((((((left and 0xffL) * spread) and mask) * gather) ushr 49) and 0x5555L)))
            ) + (
            ((((((((right ushr 24) and 0xffL) * spread) and mask) * gather) ushr 49) and 0x5555L) shl 48) +
                (((((((((right ushr 16) and 0xffL) * spread) and mask) * gather) ushr 49) and 0x5555L) shl 32) +
                    (((((((((right ushr 8) and 0xffL) * spread) and mask) * gather) ushr 49) and 0x5555L) shl 16) or
                        ((((((right and 0xffL) * spread) and mask) * gather) ushr 49) and 0x5555L)))
            )
        // Packs the odd bits of every lane back into one byte per lane
        val lane3 = (interleaved ushr 48) and 0xaaaaL
        // Shifting right by one and by two moves the odd bits into even slots, so the usual pairs,
        // nibbles and bytes compaction applies.
        val lane3Pairs = ((lane3 ushr 2) or (lane3 ushr 1)) and 0x33333333L
        val lane3Nibbles = ((lane3Pairs ushr 2) or lane3Pairs) and 0xf0f0f0fL
        val lane2 = (interleaved ushr 32) and 0xaaaaL
        val lane2Pairs = ((lane2 ushr 2) or (lane2 ushr 1)) and 0x33333333L
        val lane2Nibbles = ((lane2Pairs ushr 2) or lane2Pairs) and 0xf0f0f0fL
        val lane1 = (interleaved ushr 16) and 0xaaaaL
        val lane1Pairs = ((lane1 ushr 2) or (lane1 ushr 1)) and 0x33333333L
        val lane1Nibbles = ((lane1Pairs ushr 2) or lane1Pairs) and 0xf0f0f0fL
        val lane0 = interleaved and 0xaaaaL
        val lane0Pairs = ((lane0 ushr 2) or (lane0 ushr 1)) and 0x33333333L
        val lane0Nibbles = (lane0Pairs or (lane0Pairs ushr 2)) and 0xf0f0f0fL
        // The lanes reassemble 0xD30499C8, and adding 616562709 (0x24C00015) gives 0xF7C499DD. XOR
        // with 0xf7c499dd then yields index 0, so this fills hash[0] and the following lines fill
        // 1 through 7.
        hash[((((lane0Nibbles or (lane0Nibbles ushr 4)) and 0xff00ffL) + (((((lane1Nibbles ushr 4) or lane1Nibbles) and 0xff00ffL) shl 8) or (((((lane2Nibbles ushr 4) or lane2Nibbles) and 0xff00ffL) shl 16) or ((((lane3Nibbles ushr 4) or lane3Nibbles) and 0xff00ffL) shl 24)))).toInt() + 616562709) xor 0xf7c499dd.toInt()] = -29
        hash[1] = 74
        hash[2] = -122
        hash[3] = 25
        hash[4] = 99
        hash[5] = 116
        hash[6] = -125
        hash[7] = -84

        // The setup branch points bb and h at bytes and hash; every other branch dereferences them
        // with !!, so setup has to run first.
        var bb: ByteArray? = null
        // tail is the distance from the end of the data for a byte-wise XOR, tailLength carries
        // the next tail between branches, and offset walks whole words in steps of four.
        var tail = 0
        var offset = 0
        var tailLength = 0
        var state = -585497720
        var h: ByteArray? = null

        // Flattened state machine that XORs the data bytes with the key
        while (true) {
            // Either product leaves exactly state shl 24: with bit 24 set the first term is
            // 0x1000000 times state, otherwise the second is state times 0x1000000.
            val flipped = (state and 0x1000000) * (state or 0x1000000) + (state and 0xfeffffff.toInt()) * (state.inv() and 0x1000000)
            val shifted = state ushr 8
            // The subtracted term's bits are a subset of the first term's, so the subtraction
            // borrows nothing and the whole reduces to shifted or flipped, i.e. state rotated
            // right by eight bits.
            val mixed = ((shifted.inv() or 0xf1cb17fb.toInt() or flipped) - ((shifted and 0xf1cb17fb.toInt()) or flipped)).inv()
            val selector = -1081514022 - ((mixed and 2) or (-10362931 - mixed))
            // The branch label comes from ArithmeticOps.doubleAndSubtract applied to selector, not
            // from state directly.
            when (ArithmeticOps.doubleAndSubtract(selector or 0xe67a7917.toInt(), selector, -428181225)) {
                -1819084085 -> {
                    val size = bb!!.size
                    val negTail = 0 - tail
                    val readSize = bb!!.size
                    val posTail = 0 - negTail
                    // (a and b.inv()) - (a.inv() and b) equals a - b, so dataByte is bb[size -
                    // tail].
                    val dataByte = bb!![(readSize and posTail.inv()) - (readSize.inv() and posTail)]
                    val keySize = bb!!.size
                    // (a or b) - (C and b.inv() and a) + ((b or C) and a) equals a + b for any C,
                    // so the key byte also comes from index size - tail.
                    val keyByte = h!![(keySize or negTail) - (0x9bfb9859.toInt() and negTail.inv() and keySize) + ((negTail or 0x9bfb9859.toInt()) and keySize)]
                    // The index 2(a or b) - (a xor b) is again size - tail, and 2(k or d) - k - d
                    // equals k xor d, so one tail byte is XORed with its key byte.
                    bb!![((size or negTail) * 2) - (size xor negTail)] = (((2 * (keyByte.toInt() or dataByte.toInt())).toByte() - keyByte).toByte() - dataByte).toByte()
                    // For tail 1, 2, 3 or 4 this gives 0, 1, 2 or 3, so tailLength becomes tail -
                    // 1 and the next index moves one byte toward the end.
                    tailLength = 4 - ((5 - tail) or (tail and 2))
                    val tailValue = tail.toLong()
                    val limit = 2L
                    // Only a comparison result of -1 has bit 31 set, so below is 1 exactly when
                    // tail < 2, i.e. the last byte has just been XORed.
                    val below = ((if (tailValue < limit) -1 else if (tailValue == limit) 0 else 1) ushr 31) and 1
                    state = if (below != 0) 2100390411 else -897645243
                    if (below != 0) {
                        continue
                    }
                }
                -1350640889 -> {
                    bb = bytes
                    offset = 0
                    h = hash
                    state = 1251644638
                    continue
                }
                -477594107 -> {
                    val size = bb!!.size
                    val negTail = 0 - tail
                    // The same identity with another constant makes keyIndex size - tail, and
                    // otherByte reads that same slot.
                    val keyIndex = (size or negTail) - (0xe14783f0.toInt() and negTail.inv() and size) + ((negTail or 0xe14783f0.toInt()) and size)
                    val keyByte = h!![keyIndex]
                    val otherSize = bb!!.size
                    val otherByte = h!![((negTail or otherSize) * 2) - (otherSize xor negTail)]
                    val negated = 0 - keyByte
                    val combined = negated or otherByte.toInt()
                    // With n = -keyByte and c = n or o, c - 2n + (o xor n xor c) equals o - n, so
                    // the slot receives twice its old value modulo 256.
                    h!![keyIndex] = ((combined.toByte() - (2 * negated).toByte()).toByte() + (otherByte.toInt() xor negated xor combined).toByte()).toByte()
                    state = -1057239115
                    continue
                }
                769572960 -> {
                    // checkNotNullParameter throws NullPointerException carrying the decrypted
                    // name when encoded is null; this branch is the loop's only return.
                    Intrinsics.checkNotNullParameter(encoded, String(bytes, StandardCharsets.UTF_8).intern())
                    return
                }
                783648904 -> {
                    // (-1 - offset) or ~3 equals ~(offset and 3), giving offset + 3 - (offset and
                    // 3); for offset 4 this is 7, and the next two indices give 6 and 5.
                    val byte3Index = offset + 4 + ((-1 - offset) or 0xfffffffc.toInt())
                    val keyHigh = h!![byte3Index].toInt()
                    // As with state, this equals keyHigh shl 24, dropping the sign-extension bits
                    // of the byte.
                    val keyHighShifted = (keyHigh and 0x1000000) * (keyHigh or 0x1000000) + (keyHigh and 0xfeffffff.toInt()) * (keyHigh.inv() and 0x1000000)
                    val offsetBit2 = offset and 2
                    val byte2Index = offset + 2 - offsetBit2
                    val keyByte2 = h!![byte2Index].toInt() and 0xff
                    // keyByte2 is at most 0xff, so its inverse always has bit 16 set and the
                    // product is keyByte2 shl 16; keyByte1 works the same with bit 8.
                    val keyByte2Shifted = keyByte2 * (keyByte2.inv() and 0x10000)
                    // The shifted bytes do not overlap, so this borrow-free subtraction reduces to
                    // keyByte2Shifted or keyHighShifted; the next step ORs in keyByte1 shl 8 the
                    // same way.
                    val keyUpper = ((0x1bdaa809 or keyByte2Shifted.inv() or keyHighShifted) - ((keyByte2Shifted and 0x1bdaa809) or keyHighShifted)).inv()
                    val byte1Index = offset + 1 - (offset and 1)
                    val keyByte1 = h!![byte1Index].toInt() and 0xff
                    val keyByte1Shifted = keyByte1 * (keyByte1.inv() and 0x100)
                    val keyUpperThree = ((keyUpper or (keyByte1Shifted.inv() or 0x4f34c9ef)) - ((keyByte1Shifted and 0x4f34c9ef) or keyUpper)).inv()
                    val keyByte0 = h!![offset].toInt() and 0xff
                    // The fourth argument equals (keyUpperThree and keyByte0).inv().
                    val keyWord = IntSum.sum4(keyUpperThree, keyByte0, 1, (-1 - keyUpperThree) or (-1 - keyByte0))
                    val dataHigh = bb!![byte3Index].toInt()
                    val dataHighShifted = (dataHigh and 0x1000000) * (dataHigh or 0x1000000) + (dataHigh and 0xfeffffff.toInt()) * (dataHigh.inv() and 0x1000000)
                    val dataByte2 = bb!![byte2Index].toInt() and 0xff
                    val dataByte2Shifted = dataByte2 * (dataByte2.inv() and 0x10000)
                    val dataUpper = MaskedCombiner.combine(0x622bed86 and dataHighShifted.inv() and dataByte2Shifted, dataByte2Shifted, dataHighShifted, (dataHighShifted or 0x622bed86) and dataByte2Shifted)
                    val dataByte1 = bb!![byte1Index].toInt() and 0xff
                    val dataByte1Shifted = dataByte1 * (dataByte1.inv() and 0x100)
                    // By the same borrow-free identity this is dataUpper or (dataByte1 shl 8).
                    val dataUpperThree = ((dataUpper or (dataByte1Shifted.inv() or 0x853f6546.toInt())) - ((dataByte1Shifted and 0x853f6546.toInt()) or dataUpper)).inv()
                    val dataByte0 = bb!![offset].toInt() and 0xff
                    val dataWord = IntSum.sum4(dataUpperThree, dataByte0, 1, (-1 - dataUpperThree) or (-1 - dataByte0))
                    val keyWordValue = keyWord.toDouble()
                    // Every comparison with NaN is false, so the inner value is always 1, its bit
                    // 31 is 0, and shiftedKey equals keyWord.
                    val shiftedKey = keyWord shl ((if (keyWordValue < Double.NaN) -1 else if (keyWordValue == Double.NaN) 0 else 1) ushr 31)
                    // a + b - 2(a and b) is a xor b, so each data word is XORed with the key word
                    // at the same offset.
                    val mixedWord = shiftedKey + dataWord - (shiftedKey and dataWord) * 2
                    // Bytes are written back lowest first, into the slots the data word was read
                    // from.
                    bb!![offset] = mixedWord.toByte()
                    bb!![byte1Index] = (mixedWord ushr 8).toByte()
                    bb!![byte2Index] = (mixedWord ushr 16).toByte()
                    bb!![byte3Index] = (mixedWord ushr 24).toByte()
                    // With offsetBit2 equal to 0, -11 - (-15 - offset) is offset + 4, e.g. 0
                    // becomes 4.
                    offset = -11 - ((-15 - offset) or offsetBit2)
                    val size = bb!!.size
                    val tailSize = Mod4Helper.modFour(bb!!.size)
                    val offsetValue = offset.toLong()
                    // 2 * (a and b.inv()) - (a xor b) equals a - b, so the limit is size minus
                    // Mod4Helper.modFour(size).
                    val limit = ((size and tailSize.inv()) * 2 - (size xor tailSize)).toLong()
                    // more is 1 while offset is below the limit; in that case the state chosen
                    // just before is replaced.
                    val more = ((if (offsetValue < limit) -1 else if (offsetValue == limit) 0 else 1) ushr 31) and 1
                    state = if (more != 0) -897645243 else 1251644638
                    if (more != 0) {
                        state = -1469476344
                    }
                    continue
                }
                1758587480 -> {
                    val size = bb!!.size
                    val negTailLength = 0 - tailLength
                    // The index reduces to size - tailLength by the same identity.
                    val keyValue = h!![(size or negTailLength) - (0x310b7971 and negTailLength.inv() and size) + ((negTailLength or 0x310b7971) and size)].toDouble()
                    // The NaN comparison is always 1, so this always chooses -1057239115, whatever
                    // the key byte holds.
                    state = if ((if (keyValue < Double.NaN) -1 else if (keyValue == Double.NaN) 0 else 1) <= -1) -897645243 else -1057239115
                    tail = tailLength
                    continue
                }
                2013813686 -> {
                    // tailLength is the number of bytes past the last whole word, 0 to 3; for two
                    // data bytes it is 2.
                    tailLength = bb!!.size % 4
                    val tailValue = tailLength.toLong()
                    val limit = 1L
                    // none is 1 only when tailLength is 0, i.e. the size is a multiple of four and
                    // no byte-wise work remains.
                    val none = ((if (tailValue < limit) -1 else if (tailValue == limit) 0 else 1) ushr 31) and 1
                    state = if (none != 0) 2100390411 else -897645243
                    if (none != 0) {
                        continue
                    }
                }
                else -> {
                    // Any selector without its own branch resets state to -897645243.
                    state = -897645243
                    continue
                }
            }
            // Branches that leave the when without continue reach this state.
            state = -2079636786
        }
    }
}
