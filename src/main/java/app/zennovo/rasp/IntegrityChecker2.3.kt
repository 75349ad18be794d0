package app.zennovo.rasp

import java.nio.charset.Charset
import java.nio.charset.StandardCharsets

class IntegrityChecker2 : RaspCheck() {

    /**
     * Unscrambles three byte strings and passes them to fileContainsLine.
     * The index of one byte in the second string is computed at runtime.
     *
     * @return the result of fileContainsLine for the three decoded strings.
     */
    fun checkDecodedMatch(): Boolean {
        val first = byteArrayOf()
        unscrambleForward(first, byteArrayOf())
        val charset: Charset = StandardCharsets.UTF_8
        val firstValue = String(first, charset).intern()
        val second = ByteArray(13)
        second[0] = 32
        second[1] = 2
        second[2] = -45
        second[3] = 41
        second[4] = -1
        second[5] = 16
        second[6] = 29
        second[7] = -40
        second[8] = 45
        second[9] = 123
        val allOnes: Long = -1
        val addend: Long = 18
        val interleaved = spreadLow32(allOnes) + spreadLow32(addend)
        val indexBase = (compactEvenLanes(interleaved).toInt() or 0xaa2b26e7.toInt()) and 0x86233400.toInt()
        val mixHigh: Long = 1078462733
        val mixLow: Long = 0
        val mixed = BitMixer.combine(
            spreadByte(mixHigh, 24) shl 48,
            (spreadByte(mixHigh, 16) shl 32) + (spreadByte(mixHigh, 8) shl 16) + spreadByte(mixHigh, 0),
            spreadLow32(mixLow),
            6148914691236517205L
        )
        second[(indexBase + compactOddLanes(mixed).toInt()) xor 0xc66b3d07.toInt()] = 98
        second[11] = 56
        second[12] = -108
        unscrambleForward(second, byteArrayOf())
        val secondValue = String(second, charset).intern()
        val third = byteArrayOf()
        unscrambleForward(third, byteArrayOf())
        return fileContainsLine(firstValue, secondValue, String(third, charset).intern())
    }

    // Spreads the byte at the given shift into the even bits of a 16-bit lane
    private fun spreadByte(value: Long, shift: Int): Long =
        ((((value ushr shift) and 0xffL) * 72340172838076673L and 0x8040201008040201uL.toLong())
            * 72624976668147841L ushr 49) and 0x5555L

    // Spreads the low 32 bits of the value into four 16-bit lanes
    private fun spreadLow32(value: Long): Long =
        (spreadByte(value, 24) shl 48) + (spreadByte(value, 16) shl 32) +
            (spreadByte(value, 8) shl 16) + spreadByte(value, 0)

    // Gathers the even bits of a 16-bit lane into one byte
    private fun compactEven(value: Long): Long {
        val masked = value and 0x5555L
        val pairs = ((masked ushr 1) or masked) and 0x33333333L
        val nibbles = ((pairs ushr 2) or pairs) and 0xf0f0f0fL
        return ((nibbles ushr 4) or nibbles) and 0xff00ffL
    }

    // Gathers the odd bits of a 16-bit lane into one byte
    private fun compactOdd(value: Long): Long {
        val masked = value and 0xaaaaL
        val pairs = ((masked ushr 2) or (masked ushr 1)) and 0x33333333L
        val nibbles = ((pairs ushr 2) or pairs) and 0xf0f0f0fL
        return ((nibbles ushr 4) or nibbles) and 0xff00ffL
    }

    private fun compactEvenLanes(value: Long): Long =
        compactEven(value) + (compactEven(value ushr 16) shl 8) +
            (compactEven(value ushr 32) shl 16) + (compactEven(value ushr 48) shl 24)

    private fun compactOddLanes(value: Long): Long =
        compactOdd(value) + (compactOdd(value ushr 16) shl 8) +
            (compactOdd(value ushr 32) shl 16) + (compactOdd(value ushr 48) shl 24)
}
