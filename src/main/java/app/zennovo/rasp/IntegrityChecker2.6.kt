package app.zennovo.rasp

import android.os.Build
import java.nio.charset.StandardCharsets
import java.util.Locale

class IntegrityChecker2 : RaspCheck() {
    /**
     * Looks up the lowercased device board against [BuildSignatures.knownValues].
     * @return the result of [matchesAny] for the board
     */
    fun isBoardSuspicious(): Boolean {
        val bs = byteArrayOf()
        val bs1 = ByteArray(18)
        bs1[0] = -36
        bs1[1] = 96
        bs1[2] = 52
        bs1[3] = -109
        bs1[4] = -53
        bs1[5] = 76
        bs1[6] = -127
        bs1[7] = -56
        bs1[8] = -107
        bs1[9] = -91
        bs1[10] = 126
        bs1[11] = 91
        bs1[12] = deinterleaveEven(interleave(-1918651772L) + interleave(1918651764L)).toInt().toByte()
        bs1[13] = -24
        bs1[14] = -16
        val boardSeed = 33591850L
        val mixSeed = deinterleaveOdd(interleave(621195910L) + interleave(18L)).toInt().toLong()
        val mixed = BitMixer.mix(
            spreadByte(boardSeed, 24) shl 48,
            (spreadByte(boardSeed, 16) shl 32) + ((spreadByte(boardSeed, 8) shl 16) or spreadByte(boardSeed, 0)),
            interleave(mixSeed),
            6148914691236517205L
        )
        bs1[0xe71eb6e0.toInt() xor (-451009339 + deinterleaveOdd(mixed).toInt())] = -19
        bs1[16] = -97
        bs1[17] = 108
        unscramble(bs, bs1)
        val localPermissionMappingVariant2 = String(bs, StandardCharsets.UTF_8).intern()
        val currentBoard = Build.BOARD
        val deviceBoard = currentBoard?.lowercase(Locale.ENGLISH)
        return matchesAny(localPermissionMappingVariant2, deviceBoard, BuildSignatures.knownValues)
    }


    /**
     * Looks up the lowercased device bootloader against [BuildSignatures.knownValues].
     * @return the result of [matchesAny] for the bootloader
     */
    fun isBootloaderSuspicious(): Boolean {
        val bs = ByteArray(23)
        bs[0] = 50
        bs[1] = -127
        bs[2] = -99
        bs[3] = 124
        bs[4] = 51
        bs[5] = 64
        bs[6] = -52
        bs[7] = 24
        bs[8] = -45
        bs[9] = -54
        bs[10] = -63
        bs[11] = 67
        bs[12] = -86
        bs[13] = -66
        bs[14] = -95
        bs[15] = -72
        bs[16] = -85
        bs[17] = -113
        bs[18] = 125
        bs[19] = -41
        bs[20] = 53
        val index = (((deinterleaveEven(interleave(-1L) + interleave(18L)).toInt() or 0x3f7c71c1)
                and 0x809a2440.toInt()) + 1346371744) xor 0xd0da24f5.toInt()
        bs[index] = -14
        bs[22] = -9
        unmask(bs, byteArrayOf())
        val localBootloaderNameVariant = String(bs, StandardCharsets.UTF_8).intern()
        val deviceBootloader = Build.BOOTLOADER
        val bootloader = deviceBootloader?.lowercase(Locale.ENGLISH)
        return matchesAny(localBootloaderNameVariant, bootloader, BuildSignatures.knownValues)
    }

    // Moves the byte of [value] at bit offset [shift] onto the even bits of a 16-bit word.
    private fun spreadByte(value: Long, shift: Int): Long =
        (((((value ushr shift) and 0xffL) * 72340172838076673L) and -0x7fbfdfeff7fbfdffL)
                * 72624976668147841L ushr 49) and 0x5555L

    // Spreads the four low bytes of [value] into the even bits of four 16-bit words.
    private fun interleave(value: Long): Long =
        (spreadByte(value, 24) shl 48) or (spreadByte(value, 16) shl 32) or
                (spreadByte(value, 8) shl 16) or spreadByte(value, 0)

    // Gathers the even bits of the 16-bit word at [shift] into one byte.
    private fun compactEven(value: Long, shift: Int): Long {
        var bits = (value ushr shift) and 0x5555L
        bits = ((bits ushr 1) or bits) and 0x33333333L
        bits = ((bits ushr 2) or bits) and 0xf0f0f0fL
        return ((bits ushr 4) or bits) and 0xff00ffL
    }

    // Gathers the odd bits of the 16-bit word at [shift] into one byte.
    private fun compactOdd(value: Long, shift: Int): Long {
        var bits = (value ushr shift) and 0xaaaaL
        bits = ((bits ushr 2) or (bits ushr 1)) and 0x33333333L
        bits = ((bits ushr 2) or bits) and 0xf0f0f0fL
        return ((bits ushr 4) or bits) and 0xff00ffL
    }

    private fun deinterleaveEven(value: Long): Long =
        compactEven(value, 0) or (compactEven(value, 16) shl 8) or
                (compactEven(value, 32) shl 16) or (compactEven(value, 48) shl 24)

    private fun deinterleaveOdd(value: Long): Long =
        compactOdd(value, 0) or (compactOdd(value, 16) shl 8) or
                (compactOdd(value, 32) shl 16) or (compactOdd(value, 48) shl 24)
}
