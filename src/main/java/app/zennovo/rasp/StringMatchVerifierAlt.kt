/*
 * Builds a two-byte data array and an eight-byte key, one of whose bytes is placed through index
 * arithmetic, XORs each data byte with the key byte at the same index, and passes the resulting
 * bytes, decoded as UTF-8 and interned, as the parameter name to Kotlin's
 * Intrinsics.checkNotNullParameter for the argument. A loop keyed on a state integer runs one
 * branch per pass. The branches share data, key, index and nextIndex, and each sets the next
 * state. Because data and key alias byteArray and byteArrayQ, the XOR rewrites byteArray before it
 * is decoded.
 */
package app.zennovo.rasp

import java.nio.charset.StandardCharsets
import kotlin.jvm.internal.Intrinsics

/**
 * Decrypts an embedded string with an eight-byte key and passes it together with the argument to [Intrinsics.e].
 */
class StringMatchVerifierAlt : (String?) -> Unit {

    /**
     * Runs the decryption state machine and hands the decrypted string with [expectedEncrypted] to [Intrinsics.e].
     *
     * @param expectedEncrypted The value passed on to [Intrinsics.e].
     */
    override fun invoke(expectedEncrypted: String?) {
        // Decrypted in place through data, so the String built at the exit reads the XORed values.
        val byteArray = byteArrayOf(102, 119)
        // Key bytes are read at data indices, so data longer than eight bytes would throw
        // ArrayIndexOutOfBoundsException.
        val byteArrayQ = ByteArray(8)
        byteArrayQ[0] = 15
        byteArrayQ[1] = 3
        val spread = 72340172838076673L
        // 0x8040201008040201
        val mask = -0x7fbfdfeff7fbfdffL
        val gather = 72624976668147841L
        val left = -1L
        // With both operands on even bits, each cell's even bit holds the XOR of its sources, so
        // the first pack yields -1 xor 20 over 32 bits, 0xFFFFFFEB or -21.
        val right = 20L
        // Spreads the low four bytes of both values over the even bits of 16-bit lanes and adds them
        val firstSum = (
            ((((((((left ushr 24) and 0xffL) * spread) and mask) * gather) ushr 49) and 0x5555L) shl 48) or
                (((((((((left ushr 16) and 0xffL) * spread) and mask) * gather) ushr 49) and 0x5555L) shl 32) +
                    (((((((((left ushr 8) and 0xffL) * spread) and mask) * gather) ushr 49) and 0x5555L) shl 16) +
                        ((((((left and 0xffL) * spread) and mask) * gather) ushr 49) and 0x5555L)))
            ) + (
            ((((((((right ushr 24) and 0xffL) * spread) and mask) * gather) ushr 49) and 0x5555L) shl 48) or
                (((((((((right ushr 16) and 0xffL) * spread) and mask) * gather) ushr 49) and 0x5555L) shl 32) +
                    (((((((((right ushr 8) and 0xffL) * spread) and mask) * gather) ushr 49) and 0x5555L) shl 16) or
                        ((((((right and 0xffL) * spread) and mask) * gather) ushr 49) and 0x5555L)))
            )
        // Packs the even bits of every lane back into one byte per lane
        val firstLane3 = (firstSum ushr 48) and 0x5555L
        val firstLane3Pairs = ((firstLane3 ushr 1) or firstLane3) and 0x33333333L
        val firstLane3Nibbles = ((firstLane3Pairs ushr 2) or firstLane3Pairs) and 0xf0f0f0fL
        val firstLane2 = (firstSum ushr 32) and 0x5555L
        val firstLane2Pairs = ((firstLane2 ushr 1) or firstLane2) and 0x33333333L
        val firstLane2Nibbles = ((firstLane2Pairs ushr 2) or firstLane2Pairs) and 0xf0f0f0fL
        val firstLane1 = (firstSum ushr 16) and 0x5555L
        val firstLane1Pairs = ((firstLane1 ushr 1) or firstLane1) and 0x33333333L
        val firstLane1Nibbles = ((firstLane1Pairs ushr 2) or firstLane1Pairs) and 0xf0f0f0fL
        val firstLane0 = firstSum and 0x5555L
        val firstLane0Pairs = ((firstLane0 ushr 1) or firstLane0) and 0x33333333L
        val firstLane0Nibbles = ((firstLane0Pairs ushr 2) or firstLane0Pairs) and 0xf0f0f0fL
        val firstResult = ((((firstLane0Nibbles ushr 4) or firstLane0Nibbles) and 0xff00ffL) or (((((firstLane1Nibbles ushr 4) or firstLane1Nibbles) and 0xff00ffL) shl 8) + (((((firstLane2Nibbles ushr 4) or firstLane2Nibbles) and 0xff00ffL) shl 16) + ((((firstLane3Nibbles ushr 4) or firstLane3Nibbles) and 0xff00ffL) shl 24)))).toInt()
        val base = 504521728L
        // a + b - (a and b) equals a or b, and 1780170067 is 0x6a1b3d53, so merged is 0xFFFFFFEB
        // or 0x6a1b3d53 = 0xFFFFFFFB, i.e. -5.
        val merged = (firstResult + 1780170067 - (firstResult and 0x6a1b3d53)).toLong()
        val secondSum = (
            ((((((((base ushr 24) and 0xffL) * spread) and mask) * gather) ushr 49) and 0x5555L) shl 48) +
                (((((((((base ushr 16) and 0xffL) * spread) and mask) * gather) ushr 49) and 0x5555L) shl 32) or
                    (((((((((base ushr 8) and 0xffL) * spread) and mask) * gather) ushr 49) and 0x5555L) shl 16) or
                        ((((((base and 0xffL) * spread) and mask) * gather) ushr 49) and 0x5555L)))
            ) + (
            ((((((((merged ushr 24) and 0xffL) * spread) and mask) * gather) ushr 49) and 0x5555L) shl 48) +
                (((((((((merged ushr 16) and 0xffL) * spread) and mask) * gather) ushr 49) and 0x5555L) shl 32) +
                    (((((((((merged ushr 8) and 0xffL) * spread) and mask) * gather) ushr 49) and 0x5555L) shl 16) or
                        ((((((merged and 0xffL) * spread) and mask) * gather) ushr 49) and 0x5555L)))
            )
        // Packs the odd bits of every lane back into one byte per lane
        val secondLane3 = (secondSum ushr 48) and 0xaaaaL
        // Odd bits hold base and merged; base is 0x1E126400 and has bit 2 clear, which is the only
        // bit merged clears, so the packed value stays 504521728.
        val secondLane3Pairs = ((secondLane3 ushr 2) or (secondLane3 ushr 1)) and 0x33333333L
        val secondLane3Nibbles = ((secondLane3Pairs ushr 2) or secondLane3Pairs) and 0xf0f0f0fL
        val secondLane2 = (secondSum ushr 32) and 0xaaaaL
        val secondLane2Pairs = ((secondLane2 ushr 2) or (secondLane2 ushr 1)) and 0x33333333L
        val secondLane2Nibbles = ((secondLane2Pairs ushr 2) or secondLane2Pairs) and 0xf0f0f0fL
        val secondLane1 = (secondSum ushr 16) and 0xaaaaL
        val secondLane1Pairs = ((secondLane1 ushr 2) or (secondLane1 ushr 1)) and 0x33333333L
        val secondLane1Nibbles = ((secondLane1Pairs ushr 2) or secondLane1Pairs) and 0xf0f0f0fL
        val secondLane0 = secondSum and 0xaaaaL
        val secondLane0Pairs = ((secondLane0 ushr 2) or (secondLane0 ushr 1)) and 0x33333333L
        val secondLane0Nibbles = ((secondLane0Pairs ushr 2) or secondLane0Pairs) and 0xf0f0f0fL
        val seed = -1642697578L
        // 504521728 - 2147219308 is -1642697580, exactly two less than seed.
        val difference = (((((secondLane0Nibbles ushr 4) or secondLane0Nibbles) and 0xff00ffL) or (((((secondLane1Nibbles ushr 4) or secondLane1Nibbles) and 0xff00ffL) shl 8) + (((((secondLane2Nibbles ushr 4) or secondLane2Nibbles) and 0xff00ffL) shl 16) + ((((secondLane3Nibbles ushr 4) or secondLane3Nibbles) and 0xff00ffL) shl 24)))).toInt() - 2147219308).toLong()
        val thirdSum = (
            ((((((((seed ushr 24) and 0xffL) * spread) and mask) * gather) ushr 49) and 0x5555L) shl 48) +
                (((((((((seed ushr 16) and 0xffL) * spread) and mask) * gather) ushr 49) and 0x5555L) shl 32) +
                    (((((((((seed ushr 8) and 0xffL) * spread) and mask) * gather) ushr 49) and 0x5555L) shl 16) or
                        ((((((seed and 0xffL) * spread) and mask) * gather) ushr 49) and 0x5555L)))
            ) + (
            ((((((((difference ushr 24) and 0xffL) * spread) and mask) * gather) ushr 49) and 0x5555L) shl 48) +
                (((((((((difference ushr 16) and 0xffL) * spread) and mask) * gather) ushr 49) and 0x5555L) shl 32) +
                    (((((((((difference ushr 8) and 0xffL) * spread) and mask) * gather) ushr 49) and 0x5555L) shl 16) or
                        ((((((difference and 0xffL) * spread) and mask) * gather) ushr 49) and 0x5555L)))
            )
        // Packs the even bits of every lane back into one byte per lane
        val thirdLane3 = (thirdSum ushr 48) and 0x5555L
        // Even bits hold seed xor difference; the two values differ only in bit 1, so this pack
        // yields 2.
        val thirdLane3Pairs = (thirdLane3 or (thirdLane3 ushr 1)) and 0x33333333L
        val thirdLane3Nibbles = (thirdLane3Pairs or (thirdLane3Pairs ushr 2)) and 0xf0f0f0fL
        val thirdLane2 = (thirdSum ushr 32) and 0x5555L
        val thirdLane2Pairs = (thirdLane2 or (thirdLane2 ushr 1)) and 0x33333333L
        val thirdLane2Nibbles = (thirdLane2Pairs or (thirdLane2Pairs ushr 2)) and 0xf0f0f0fL
        val thirdLane1 = (thirdSum ushr 16) and 0x5555L
        val thirdLane1Pairs = (thirdLane1 or (thirdLane1 ushr 1)) and 0x33333333L
        val thirdLane1Nibbles = (thirdLane1Pairs or (thirdLane1Pairs ushr 2)) and 0xf0f0f0fL
        val thirdLane0 = thirdSum and 0x5555L
        val thirdLane0Pairs = (thirdLane0 or (thirdLane0 ushr 1)) and 0x33333333L
        val thirdLane0Nibbles = (thirdLane0Pairs or (thirdLane0Pairs ushr 2)) and 0xf0f0f0fL
        // The index evaluates to 2, so this fills byteArrayQ[2], completing the key alongside the
        // directly set indices 0, 1 and 3 to 7.
        byteArrayQ[(((((thirdLane1Nibbles or (thirdLane1Nibbles ushr 4)) and 0xff00ffL) shl 8) + ((((thirdLane2Nibbles or (thirdLane2Nibbles ushr 4)) and 0xff00ffL) shl 16) + (((thirdLane3Nibbles or (thirdLane3Nibbles ushr 4)) and 0xff00ffL) shl 24))) or ((thirdLane0Nibbles or (thirdLane0Nibbles ushr 4)) and 0xff00ffL)).toInt()] = 67
        byteArrayQ[3] = 42
        byteArrayQ[4] = 14
        byteArrayQ[5] = -30
        byteArrayQ[6] = 93
        byteArrayQ[7] = -96

        // key and data stay null until the setup branch; the other branches use !!, so setup has
        // to run first.
        var key: ByteArray? = null
        // index is the byte being XORed; nextIndex carries the following position between
        // branches.
        var index = 0
        var nextIndex = 0
        var state = -1850458006
        var data: ByteArray? = null

        // Flattened state machine that XORs the data bytes with the key
        while (true) {
            val shifted = state ushr 8
            // The sum of products equals state shl 24 for either value of bit 24. Since shifted
            // and that value share no bits, shifted - 1 - (x.inv() or shifted) equals shifted + x,
            // i.e. state rotated right by eight bits.
            val folded = shifted - 1 - (((0x1000000 and state) * (state or 0x1000000) + (0xfeffffff.toInt() and state) * (state.inv() and 0x1000000)).inv() or shifted)
            val selector = -1700147435 - ((folded and 2) or (2028104049 - folded))
            // Preset state, kept whenever a branch does not overwrite it.
            state = -1396193641
            // selector.inv() + 2(selector or 1) equals selector xor 1 (odd s gives s - 1, even s
            // gives s + 1), so the key is selector xor 1 xor 0xaebb822b.
            when (0xaebb822b.toInt() xor (selector.inv() + (selector or 1) * 2)) {
                -1940167324 -> {
                    val value = key!![index]
                    val negated = 0 - value
                    // (v and n.inv()) - (v.inv() and n) equals v - n, and with n = -v that is 2v,
                    // so the key byte is doubled modulo 256.
                    key!![index] = ((value.toInt() and negated.inv()).toByte() - (value.toInt().inv() and negated).toByte()).toByte()
                    state = 614229416
                    continue
                }
                -360299937 -> {
                    val value = key!![nextIndex].toDouble()
                    // A comparison with NaN is never true, so positive is always 1 and the next
                    // state is always 614229416.
                    val positive = if ((if (value < Double.NaN) -1 else if (value == Double.NaN) 0 else 1) <= -1) 0 else 1
                    if (positive == 0) {
                        state = 427928065
                    }
                    if (positive != 0) {
                        state = 614229416
                    }
                    index = nextIndex
                    continue
                }
                399486784 -> {
                    // checkNotNullParameter throws NullPointerException carrying the decrypted
                    // name when expectedEncrypted is null; this branch is the loop's only return.
                    Intrinsics.checkNotNullParameter(expectedEncrypted, String(byteArray, StandardCharsets.UTF_8).intern())
                    return
                }
                585276366 -> {
                    // Aliasing makes the XOR below write straight into byteArray.
                    data = byteArray
                    key = byteArrayQ
                    state = 1985663266
                    nextIndex = 0
                    continue
                }
                1733787683 -> {
                    val dataByte = data!![index]
                    val keyByte = key!![index]
                    // (k + d) - 2(k and d) equals k xor d.
                    data!![index] = ((keyByte + dataByte).toByte() - (2 * (keyByte.toInt() and dataByte.toInt())).toByte()).toByte()
                    // (i xor 1) + 2(i and 1) equals i + 1: even 4 gives 5 + 0, and odd 5 gives 4 +
                    // 2.
                    nextIndex = (index xor 1) + (index and 1) * 2
                    val next = nextIndex.toLong()
                    val size = data!!.size.toLong()
                    // Only a comparison result of -1 has bit 31 set, so the loop returns to
                    // 1985663266 while nextIndex < size; with two data bytes, nextIndex 1
                    // continues and 2 stops.
                    if ((((if (next < size) -1 else if (next == size) 0 else 1) ushr 31) and 1) != 0) {
                        state = 1985663266
                        continue
                    }
                    state = -1396193641
                    continue
                }
                else -> {
                    // Any selector without its own branch sets -1396193641 again.
                    state = -1396193641
                    continue
                }
            }
        }
    }
}
