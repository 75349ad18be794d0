package app.zennovo.rasp

import java.nio.charset.StandardCharsets
import java.util.Arrays
import kotlin.experimental.xor

/**
 * Holds a name together with its parts.
 *
 * @property name the name
 * @property parts the parts, may be null
 */
internal class NamedParts(val name: String, val parts: Array<String>?) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as NamedParts

        if (name != other.name) return false
        if (parts != null) {
            if (other.parts == null) return false
            if (!parts.contentEquals(other.parts)) return false
        } else if (other.parts != null) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + (parts?.contentHashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        val partsText = Arrays.toString(parts)
        val head = byteArrayOf(70, 5, 33, -38, 14, 109, 104, -6, 63, 92, 51, 120, 16, 59)
        unscramble(head, byteArrayOf())
        val headText = String(head, StandardCharsets.UTF_8).intern()
        val middle = byteArrayOf(-55, -99, 26, 94, -84, 105, 6, -113)
        unscramble(middle, byteArrayOf())
        val middleText = String(middle, StandardCharsets.UTF_8).intern()
        val tail = byteArrayOf(10)
        unscramble(tail, byteArrayOf())
        val tailText = String(tail, StandardCharsets.UTF_8).intern()
        return headText + name + middleText + partsText + tailText
    }

    companion object {
        /**
         * Mixes [br] in place with [salt]: whole 4-byte little-endian words are xored with
         * the matching salt word plus a fixed offset, the trailing bytes are xored byte by byte.
         */
        @JvmStatic
        fun scramble(br: ByteArray, salt: ByteArray) {
            val wordEnd = br.size - br.size % 4
            var offset = 0
            while (offset < wordEnd) {
                val key = (salt[offset].toInt() and 0xff) or
                        ((salt[offset + 1].toInt() and 0xff) shl 8) or
                        ((salt[offset + 2].toInt() and 0xff) shl 16) or
                        (salt[offset + 3].toInt() shl 24)
                val word = (br[offset].toInt() and 0xff) or
                        ((br[offset + 1].toInt() and 0xff) shl 8) or
                        ((br[offset + 2].toInt() and 0xff) shl 16) or
                        (br[offset + 3].toInt() shl 24)
                val mixed = word xor (key + 418000873)
                br[offset] = mixed.toByte()
                br[offset + 1] = (mixed ushr 8).toByte()
                br[offset + 2] = (mixed ushr 16).toByte()
                br[offset + 3] = (mixed ushr 24).toByte()
                offset += 4
            }
            var remaining = br.size % 4
            while (remaining >= 1) {
                val index = br.size - remaining
                br[index] = br[index] xor salt[index]
                remaining--
            }
        }

        /** Xors every byte of [br] in place with the byte of [salt] at the same index. */
        @JvmStatic
        fun unscramble(br: ByteArray, salt: ByteArray) {
            for (i in br.indices) {
                br[i] = br[i] xor salt[i]
            }
        }
    }
}
