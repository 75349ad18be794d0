/*
 * Holds a label paired with a long offset, ordered and compared by label and then offset, and
 * built from an ASN.1 value by the nested Factory. Factory.parse reads the first two elements of a
 * sequence as a string and a long; any other input raises CertificateParsingException, whose text
 * is decoded from two byte tables by xorDecode and followed by the value's own description.
 * hashCode and toString derive numbers from the bit-spreading helpers in the companion.
 * decodeBytes and decodeBlocks each run a loop in which the mode value picks the next step: setup,
 * XOR of whole 4-byte words, and handling of the 1 to 3 leftover bytes.
 */
package app.zennovo.rasp

import androidx.camera.camera2.internal.F
import java.nio.charset.StandardCharsets
import java.security.cert.CertificateParsingException

class NamedValue(label: String, offset: Long) : Comparable<NamedValue> {
    /**
     * Primary key for compareTo and equals.
     */
    @JvmField
    val label: String

    /**
     * Secondary key: it decides the order only when labels match, so ("a", 3) sorts before ("a",
     * 5).
     */
    @JvmField
    val offset: Long

    init {
        val data = byteArrayOf()
        val key = byteArrayOf(127, 18, -95, 10, -115, -7, 22, 47, 10, 79, 0)
        key[IntSum.sum4(0, -1, 201397251, -1864212208) xor 0x9ce37518.toInt()] = 30
        // the data is lost (empty): the length is checked before each byte, so nothing is decoded
        var index = 0
        while (index < data.size) {
            if (key[index].toDouble() < Double.NaN) {
                key[index] = (key[index] * 2).toByte()
            }
            data[index] = (data[index].toInt() xor key[index].toInt()).toByte()
            index++
        }
        String(data, StandardCharsets.UTF_8).intern()
        this.label = label
        this.offset = offset
    }

    /**
     * String order is lexicographic by char, so ("a", 9) precedes ("b", 1) even though 9 > 1; this
     * agrees with equals, giving 0 exactly when both fields match.
     */
    override fun compareTo(other: NamedValue): Int =
        compareValuesBy(this, other, { it.label }, { it.offset })

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NamedValue) return false
        if (label != other.label) return false
        return offset == other.offset
    }

    /**
     * The multiplier is derived on each call from constants only, so objects with equal label and
     * offset always produce equal hashes; Int arithmetic wraps on overflow.
     */
    override fun hashCode(): Int {
        val hash = label.hashCode()
        // spread(-1) is 0x5555555555555555 and spread(1) is 1, so the sum is 0x5555555555555556;
        // its even bits compact to 0xFFFFFFFE, giving mixedBits = -2.
        val mixedBits = compactEven(spread(-1L) + spread(1L)).toLong()
        val seed = -1114061203L
        val sum = LongQuadSum.compute(
            spreadByte(seed, 24),
            spreadByte(seed, 16) or spreadByte(seed, 8) or spreadByte(seed, 0),
            spread(mixedBits),
            EVEN_BITS
        )
        val multiplier = ((compactOdd(sum) and 0x5c0c648d) + 545397600) xor 0x7c8e7ff2
        // Long.hashCode folds the offset as (offset xor (offset ushr 32)).toInt() before the label
        // hash, scaled by the multiplier, is added.
        return offset.hashCode() + hash * multiplier
    }

    override fun toString(): String {
        val prefix = byteArrayOf(46, -37, -120, -112, -92, 55, -107, -128, -20, -72, 55, 69, 97, 127)
        // 152577108 is even, so adding spread(1) sets bit 0 without a carry; every odd bit of the
        // sum stays zero and maskBits is 0.
        val maskBits = compactOdd(spread(152577108L) + spread(1L)).toLong()
        val seed = 17835028L
        compactOdd(
            LongQuadSum.compute(
                spreadByte(seed, 24),
                spreadByte(seed, 16) or spreadByte(seed, 8) or spreadByte(seed, 0),
                spread(maskBits),
                EVEN_BITS
            )
        )
        decodeBytes(prefix, byteArrayOf())
        val head = String(prefix, StandardCharsets.UTF_8).intern()
        val separator = byteArrayOf()
        compactOdd(spread(-1977597497L) + spread(-2L))
        decodeBytes(separator, byteArrayOf())
        val middle = String(separator, StandardCharsets.UTF_8).intern()
        // Appends label, middle and offset in that order to what F.v returns for head.
        return F.v(head).append(label).append(middle).append(offset).toString()
    }

    /**
     * Groups the ASN.1 entry point with the XOR helper that its error path uses.
     */
    object Factory {
        @JvmStatic
        @Throws(CertificateParsingException::class)
        fun parse(value: Asn1Value): NamedValue {
            // A sequence is the only accepted shape; every other value goes to the exception path
            // below.
            if (value.isSequence()) {
                val elements = value.elements()
                // Only elements 0 and 1 are read, and extra elements are ignored; fewer than two
                // elements fails on indexing, and a non-Asn1Value element fails on the cast,
                // before any CertificateParsingException.
                val label = Asn1Reader.readString(elements[0] as Asn1Value)
                val offset = Asn1Reader.readLong(elements[1] as Asn1Value)
                return NamedValue(label, offset)
            }
            // Kept so the exception text names the rejected value after the decoded prefix.
            val description = value.describe()
            val message = byteArrayOf(
                -44, 127, 125, -36, 0, 28, -79, -68, -79, -20, -121, 15, -75, -42, -54, -58,
                105, -110, 102, 81, -115, 32, -45, -84, 65, -111, 26, -53, 40, 99, -65, 59,
                47, 117, 123, -64, 82, -126, 64, -13, 90, -36, -3, 107, 126, -97, 4, -124,
                63, -5, 108, -74
            )
            // Byte 4 of the table is replaced before decoding, so the table is only complete after
            // this line.
            message[4] = (1911699405 xor IntSum.sum4(4, -1, 33816602, -1945516000)).toByte()
            val key = byteArrayOf(
                -111, 7, 13, -71, -109, 104, -44, -40, -111, -97, -30, 126, -64, 0, -92, -91,
                12, 0, 0, 62, -1, 0, -110, -40, 53, -12, 105, -65, 73, 23, -42, 84,
                65, 37, 26, -93, 57, -29, 39, -106, 19, -78, -101, 4, 82, -65, 98, -21,
                74, -107, 8, -106
            )
            // Like the next line, this patches one key byte before use; message and key are both
            // 52 bytes long, which xorDecode requires.
            key[TripleBlend.compute(1295003644, 2, -1295003645) xor 0x4d302ff1] = -77
            key[17] = (IntSum.sum4(0, -1, 33636905, 143693250) xor 0xf56e2858.toInt()).toByte()
            xorDecode(message, key)
            // The decoded bytes are read as UTF-8 and the description is appended after them.
            val text = String(message, StandardCharsets.UTF_8).intern() + description
            throw CertificateParsingException(text)
        }

        /**
         * Works in place: data[i] becomes data[i] xor key[i]. key must be at least as long as
         * data, or indexing throws; empty data leaves both arrays unchanged.
         */
        @JvmStatic
        fun xorDecode(data: ByteArray, key: ByteArray) {
            for (index in data.indices) {
                if (key[index].toDouble() < Double.NaN) {
                    key[index] = (key[index] * 2).toByte()
                }
                data[index] = (data[index].toInt() xor key[index].toInt()).toByte()
            }
        }
    }

    companion object {
        /**
         * Multiplying a byte by this repeats it in all eight byte lanes.
         */
        private const val BYTE_SPREAD = 0x0101010101010101L

        // 0x8040201008040201
        private const val BIT_SELECT = -0x7fbfdfeff7fbfdffL
        /**
         * After BIT_SELECT leaves one bit per byte lane, multiplying by this gathers them into
         * adjacent high bits; shifting right by 49 and masking with 0x5555 places them on even
         * positions.
         */
        private const val BIT_GATHER = 0x0102040810204081L
        /**
         * Mask of the even bit positions, passed to LongQuadSum as its fourth argument.
         */
        private const val EVEN_BITS = 0x5555555555555555L

        // Spreads one byte of the value over the even bits of a 16-bit lane.
        private fun spreadByte(value: Long, shift: Int): Long =
            (((value ushr shift and 0xffL) * BYTE_SPREAD and BIT_SELECT) * BIT_GATHER ushr 49 and 0x5555L) shl (shift * 2)

        // Spreads the low 32 bits of the value over the even bit positions.
        private fun spread(value: Long): Long =
            spreadByte(value, 24) or spreadByte(value, 16) or spreadByte(value, 8) or spreadByte(value, 0)

        /**
         * Packs a 16-bit lane whose set bits sit only on even positions into 8 bits, with bit 2k
         * moving to bit k, in three folding steps; for example 0x5554 becomes 0xFE and 0x5555
         * becomes 0xFF.
         */
        private fun compactByte(bits: Long): Long {
            val pairs = (bits or (bits ushr 1)) and 0x33333333L
            val nibbles = (pairs or (pairs ushr 2)) and 0xf0f0f0fL
            // The final mask keeps the packed byte; for a 16-bit input only bits 0 to 7 can be set
            // here.
            return (nibbles or (nibbles ushr 4)) and 0xff00ffL
        }

        // Gathers the even bit positions back into 32 bits.
        private fun compactEven(value: Long): Int =
            ((compactByte(value ushr 48 and 0x5555L) shl 24) or
                (compactByte(value ushr 32 and 0x5555L) shl 16) or
                (compactByte(value ushr 16 and 0x5555L) shl 8) or
                compactByte(value and 0x5555L)).toInt()

        // Gathers the odd bit positions back into 32 bits.
        private fun compactOdd(value: Long): Int =
            ((compactByte((value ushr 48 and 0xaaaaL) ushr 1) shl 24) or
                (compactByte((value ushr 32 and 0xaaaaL) ushr 1) shl 16) or
                (compactByte((value ushr 16 and 0xaaaaL) ushr 1) shl 8) or
                compactByte((value and 0xaaaaL) ushr 1)).toInt()

        /**
         * Both arrays are changed in place, because sig and buf hold the caller's key and data
         * references; the key is altered by the leftover-byte steps.
         */
        @JvmStatic
        fun decodeBytes(data: ByteArray, key: ByteArray) {
            val message = data
            var sig: ByteArray? = null
            var tailIndex = 0
            var pos = 0
            var tail = 0
            var mode = 1516727821
            var buf: ByteArray? = null

            // flattened control flow: each state value selects the next step
            while (true) {
                // The next step's key is rebuilt from mode on every pass, so each step picks its
                // successor only through the value it stores in mode.
                val low = mode shl 24
                val high = mode ushr 8
                val folded = QuadDiff.compute(0x26cc2060 and low.inv() and high, high, low, (low or 0x26cc2060) and high)
                val selector = folded + 0x264c5215
                // Default successor, used by any step that does not assign mode itself.
                mode = -365117735
                when (selector xor 1 xor 0x3962f1ef) {
                    -1896910703 -> {
                        // Adds the key byte chosen by IndexBlend into the key byte at size -
                        // tailIndex, which changes the key array the caller passed in.
                        val keyBytes = sig!!
                        val size = buf!!.size
                        val index = size - tailIndex
                        val current = keyBytes[index]
                        val mirrored = keyBytes[IndexBlend.compute(tailIndex, 2, tailIndex or size, size and tailIndex)]
                        keyBytes[index] = (mirrored + current).toByte()
                        mode = -746753280
                    }
                    -1725904394 -> {
                        // Leftover count after the whole words: a 14-byte buffer leaves 2, at
                        // indexes 12 and 13; zero leftover bytes skip straight to mode -458924450.
                        tail = buf!!.size % 4
                        if (tail < 1) {
                            mode = -458924450
                        }
                    }
                    -1399959314 -> {
                        val keyBytes = sig!!
                        val bytes = buf!!
                        val top = QuadDiff.compute(0xb82b9fa4.toInt() and pos, pos, 3, 0xb82b9fa7.toInt() and pos)
                        // Key and data words are both assembled little-endian, with bytes[pos] as
                        // the lowest byte, and the result is written back in the same order.
                        val keyTop = keyBytes[top].toInt() shl 24
                        val third = pos or 2
                        val keyThird = (keyBytes[third].toInt() and 0xff) shl 16
                        val keyHigh = IntSum.sum4(keyThird, keyTop, 1, (-1 - keyThird) or (-1 - keyTop))
                        val second = pos or 1
                        val keyUpper = ((keyBytes[second].toInt() and 0xff) shl 8) or keyHigh
                        val keyLow = keyBytes[pos].toInt() and 0xff
                        val keyWord = IntSum.sum4(keyUpper, keyLow, 1, (-1 - keyUpper) or (-1 - keyLow))
                        val dataWord = (bytes[top].toInt() shl 24) or
                            ((bytes[third].toInt() and 0xff) shl 16) or
                            ((bytes[second].toInt() and 0xff) shl 8) or
                            (bytes[pos].toInt() and 0xff)
                        val shifted = keyWord shl (if (keyWord.toDouble() < Double.NaN) 1 else 0)
                        val mask = -1254002618 - ((shifted and 2) or (-1672003491 - shifted))
                        val result = mask xor dataWord
                        bytes[pos] = result.toByte()
                        bytes[second] = (result ushr 8).toByte()
                        bytes[third] = (result ushr 16).toByte()
                        bytes[top] = (result ushr 24).toByte()
                        // pos advances one whole word at a time, so it stays a multiple of 4.
                        pos += 4
                        val negTail = -(bytes.size % 4)
                        val bound = PairBlend.compute(
                            (bytes.size and 2) or LengthBlend.compute(negTail, -4, 1, bytes.size),
                            negTail * 3
                        )
                        // The word step repeats while pos is below the bound computed above.
                        mode = if (pos < bound) -1605440657 else -169475207
                    }
                    -1135475043 -> return
                    180635757 -> {
                        // Start of the leftover bytes: a 14-byte buffer gives 12, and a 3-byte
                        // buffer gives 0, so the setup step chooses a successor based on whether
                        // any whole word exists.
                        val blockEnd = data.size - data.size % 4
                        mode = if (blockEnd <= 0) -169475207 else -1605440657
                        sig = key
                        buf = message
                        pos = 0
                    }
                    511524454 -> {
                        val bytes = buf!!
                        // Leftover bytes are counted from the end: with size 14 and tailIndex 2
                        // this XORs index 12 with the key byte at the same index.
                        val index = bytes.size - tailIndex
                        val current = bytes[index]
                        val keyByte = sig!![index]
                        bytes[index] = (keyByte.toInt() xor current.toInt()).toByte()
                        tail = TripleBlend.compute(tailIndex, 3, tailIndex.inv() * 2)
                        // When tailIndex is below 2 the last leftover byte has been handled, so
                        // the leftover stage ends.
                        if (tailIndex < 2) {
                            mode = -458924450
                        }
                    }
                    961838909 -> {
                        // Records the current leftover count in tailIndex before the key or data
                        // byte at size - tail is used.
                        val probe = sig!![buf!!.size - tail].toDouble()
                        mode = if (probe < Double.NaN) 1093626513 else -746753280
                        tailIndex = tail
                    }
                }
            }
        }

        /**
         * Same shape as decodeBytes, with its own mode values and its own word mask; it also
         * writes into both arrays passed in.
         */
        @JvmStatic
        fun decodeBlocks(data: ByteArray, key: ByteArray) {
            val message = data
            var sig: ByteArray? = null
            var tail = 0
            var pos = 0
            var tailIndex = 0
            var mode = 1180709023
            var buf: ByteArray? = null

            // flattened control flow: each state value selects the next step
            while (true) {
                val low = mode shl 24
                val high = mode ushr 8
                val folded = IntSum.sum4(high, low, 1, (-1 - high) or (-1 - low))
                val selector = folded + 0xf3f8baed.toInt()
                // Default successor, used by the else branch and by steps that fall out of the
                // when.
                mode = 1621215041
                when (selector xor 0xcf769afa.toInt()) {
                    -2000520841 -> {
                        val probe = sig!![buf!!.size - tail].toDouble()
                        mode = if (probe < Double.NaN) -1164716566 else 1565752577
                        tailIndex = tail
                        continue
                    }
                    -870579640 -> {
                        val keyBytes = sig!!
                        val bytes = buf!!
                        // Since pos is a multiple of 4, pos or 3 and pos or 2 equal pos + 3 and
                        // pos + 2; at pos 8 they are 11 and 10.
                        val top = pos or 3
                        val keyTop = keyBytes[top].toInt() shl 24
                        val third = pos or 2
                        val keyThird = (keyBytes[third].toInt() and 0xff) shl 16
                        val keyUpper = keyThird or keyTop
                        val second = QuadDiff.compute(0xf821c5cc.toInt() and pos, pos, 1, 0xf821c5cd.toInt() and pos)
                        val keySecond = (keyBytes[second].toInt() and 0xff) shl 8
                        val keyWord = (keySecond or keyUpper) or (keyBytes[pos].toInt() and 0xff)
                        val dataTop = bytes[top].toInt() shl 24
                        val dataThird = (bytes[third].toInt() and 0xff) shl 16
                        val dataUpper = dataThird or dataTop
                        val dataSecond = (bytes[second].toInt() and 0xff) shl 8
                        val dataHigh = IntSum.sum4(dataSecond, dataUpper, 1, (-1 - dataSecond) or (-1 - dataUpper))
                        val dataWord = dataHigh or (bytes[pos].toInt() and 0xff)
                        val shifted = keyWord shl (if (keyWord.toDouble() < Double.NaN) 1 else 0)
                        // The mask is the key word plus a fixed constant, wrapping on Int
                        // overflow, and is XORed into the data word.
                        val mask = shifted + 0xe715d017.toInt()
                        val result = mask xor dataWord
                        bytes[pos] = result.toByte()
                        bytes[second] = (result ushr 8).toByte()
                        bytes[third] = (result ushr 16).toByte()
                        bytes[top] = (result ushr 24).toByte()
                        pos += 4
                        val bound = bytes.size - Mod4Helper.modFour(bytes.size)
                        // Loops on the word step until pos reaches the end of the whole words.
                        mode = if (pos < bound) 1910359311 else 1621215041
                        continue
                    }
                    -97532338 -> {
                        // Zero leftover bytes skip to mode 986083301; otherwise control reaches
                        // the shared assignment after the when.
                        tail = buf!!.size % 4
                        if (tail < 1) {
                            mode = 986083301
                            continue
                        }
                    }
                    298177592 -> {
                        val keyBytes = sig!!
                        val size = buf!!.size
                        val negTail = -tailIndex
                        val index = PairBlend.compute(
                            (size and 2) or LengthBlend.compute(negTail, -4, 1, size),
                            negTail * 3
                        )
                        val current = keyBytes[index]
                        val mirrored = keyBytes[IndexBlend.compute(tailIndex, 2, tailIndex or size, size and tailIndex)]
                        keyBytes[index] = (mirrored + current).toByte()
                        mode = 1565752577
                        continue
                    }
                    373627814 -> return
                    975213712 -> {
                        val bytes = buf!!
                        val index = bytes.size - tailIndex
                        val current = bytes[index]
                        val keyByte = sig!![index]
                        bytes[index] = (keyByte.toInt() xor current.toInt()).toByte()
                        // Counts down: with 3 leftover bytes, tailIndex takes 3, 2 and 1, so
                        // indexes size - 3, size - 2 and size - 1 are handled in that order.
                        tail = tailIndex - 1
                        if (tailIndex < 2) {
                            mode = 986083301
                            continue
                        }
                    }
                    1548321255 -> {
                        val blockEnd = data.size - data.size % 4
                        mode = if (blockEnd <= 0) 1621215041 else 1910359311
                        sig = key
                        buf = message
                        pos = 0
                        continue
                    }
                    else -> continue
                }
                // Reached only by the leftover-count step when tail is at least 1 and by the
                // leftover-byte step when tailIndex is at least 2.
                mode = -1138188205
            }
        }
    }
}
