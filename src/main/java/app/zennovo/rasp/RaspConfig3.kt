/*
 * Holds a record of a cipher key, an on/off flag, an integer code and a tag, with a shared
 * INSTANCE whose tag is decoded from byte literals when the companion object initializes. The text
 * pieces of toString are also stored as data and key byte pairs, and decodeChained decodes them on
 * every call before they are joined with the field values. decodeChained and decodeBlocks both
 * rewrite their first array in place and read the second as a key, so each call needs a fresh data
 * array and a long enough key.
 */
package app.zennovo.rasp

data class RaspConfig3(
    val cipherKey: CipherKey,
    val enabled: Boolean,
    val code: Int,
    val tag: String,
) {
    override fun toString(): String {
        // byteArrayOf builds a new array on every call, so decoding in place never changes what
        // later calls see; each data array here has a key of the same length.
        val beforeKey = byteArrayOf(-33, 48, -63, 119, 108, -121, -13, -108, -93, 114, 14, -97, 13, -123, -91, -8, 43, 30, -69, 55, 102, 93, 115, -40, 93)
        decodeChained(beforeKey, byteArrayOf(-122, -113, -104, 28, -23, 23, 125, 9, -81, 48, 71, 4, 85, 33, -69, -92, -20, -105, -56, 94, -21, 99, -6, -60, 96))
        val s = String(beforeKey, Charsets.UTF_8).intern()

        val afterKey = byteArrayOf(-106, 81, -36, -62, -51, 84, -40, 34, 49, -70, 86, 61, -39, 9, -72, 43, -83)
        decodeChained(afterKey, byteArrayOf(-93, -95, -97, -54, 114, 97, -104, 100, 59, 15, 5, 107, -93, -110, -57, 104, -112))
        val s1 = String(afterKey, Charsets.UTF_8).intern()

        val afterEnabled = byteArrayOf(-79, -2, -43, -90, 48, 41, 24, -18, 75, 80, 98, 105, 9, 17, 4, -66, -35, -91, 24, -39)
        decodeChained(afterEnabled, byteArrayOf(-122, 14, -114, -36, 43, 112, 104, -96, 23, 100, 10, 31, 79, -107, 65, -29, -91, 1, 104, -3))
        val s3 = String(afterEnabled, Charsets.UTF_8).intern()

        val afterCode = byteArrayOf(-44, -70, 6, 59, 102, 111, -95, 72, -21, 49, -96, 98, 62, -16, 92, 88, -108, -62, -14, -30, 127, 80, 100, 122)
        decodeChained(afterCode, byteArrayOf(-31, -54, 90, 119, -3, 53, -79, 58, 119, -123, -52, 38, 58, -76, -7, 68, -34, -26, -127, -59, 7, 109, -21, 95))
        val s4 = String(afterCode, Charsets.UTF_8).intern()

        // With one byte, end is 0, so the word loop is skipped and the byte is xored with key byte
        // 0; the other seven key bytes are never read.
        val afterTag = byteArrayOf(-78)
        decodeChained(afterTag, byteArrayOf(-101, -96, 11, -115, -115, 51, 88, 85))
        val s5 = String(afterTag, Charsets.UTF_8).intern()

        // cipherKey is appended through its own toString, enabled as true or false, and code in
        // decimal.
        return StringBuilder(s).append(cipherKey).append(s1).append(enabled).append(s3).append(code).append(s4)
            .append(tag).append(s5).toString()
    }

    companion object {
        @JvmField
        val INSTANCE: RaspConfig3 = run {
            // For these 7 bytes, end is 4: bytes 0-3 are decoded as one word, then bytes 4, 5 and
            // 6 are xored with key bytes 4-6, and key byte 7 is never used.
            val data = byteArrayOf(-70, 74, -113, -61, -40, 25, -128)
            val key = byteArrayOf(67, 17, 82, 19, -73, 110, -18, -105)
            // Whole little-endian words: (key xor data) + 0x9D8E125C
            val end = data.size - data.size % 4
            var i = 0
            while (i < end) {
                // The top byte needs no mask because shifting the sign-extended Int left by 24
                // pushes the extra sign bits out of the 32-bit word.
                val kw = (key[i].toInt() and 0xFF) or ((key[i + 1].toInt() and 0xFF) shl 8) or
                    ((key[i + 2].toInt() and 0xFF) shl 16) or (key[i + 3].toInt() shl 24)
                val dw = (data[i].toInt() and 0xFF) or ((data[i + 1].toInt() and 0xFF) shl 8) or
                    ((data[i + 2].toInt() and 0xFF) shl 16) or (data[i + 3].toInt() shl 24)
                // Int addition wraps modulo 2^32, so overflow is part of the transform rather than
                // an error.
                val w = (kw xor dw) + 0x9D8E125C.toInt()
                // toByte keeps only the low 8 bits, so the four stores write the word back least
                // significant byte first.
                data[i] = w.toByte()
                data[i + 1] = (w ushr 8).toByte()
                data[i + 2] = (w ushr 16).toByte()
                data[i + 3] = (w ushr 24).toByte()
                i += 4
            }
            // Trailing bytes are xored with the key byte at the same position
            var rem = data.size % 4
            while (rem > 0) {
                data[data.size - rem] = (data[data.size - rem].toInt() xor key[data.size - rem].toInt()).toByte()
                rem--
            }
            // enabled and code are fixed values; only the tag comes from the decoded bytes.
            RaspConfig3(
                cipherKey = CipherKey.Default,
                enabled = false,
                code = -1,
                tag = String(data, Charsets.UTF_8).intern(),
            )
        }

        // 16-bit TEA decryption over 4-byte blocks, then a xor of the trailing bytes
        @JvmStatic
        fun decodeBlocks(v: ByteArray, k: ByteArray) {
            // Reads k[0] through k[7] as four little-endian 16-bit words, so k must hold at least
            // 8 bytes.
            val kk = ShortArray(4) { ((k[it * 2].toInt() and 0xFF) or ((k[it * 2 + 1].toInt() and 0xFF) shl 8)).toShort() }
            var i = 0
            val n = v.size - v.size % 4
            while (i < n) {
                var a = ((v[i].toInt() and 0xFF) or ((v[i + 1].toInt() and 0xFF) shl 8)).toShort()
                var b = ((v[i + 2].toInt() and 0xFF) or ((v[i + 3].toInt() and 0xFF) shl 8)).toShort()
                // 32 rounds of delta 40503, truncated to 16 bits
                var s: Short = -14624
                var r = 0
                while (r < 32) {
                    // Short operands widen to Int here, and the closing toShort keeps the low 16
                    // bits, so the subtraction wraps like 16-bit arithmetic; b is undone before a
                    // in each round.
                    b = (b - (((a.toInt() shl 4) + kk[2]).toShort().toInt() xor (a + s) xor ((a.toInt() ushr 5) + kk[3]))).toShort()
                    a = (a - (((b.toInt() shl 4) + kk[0]).toShort().toInt() xor (b + s) xor ((b.toInt() ushr 5) + kk[1]))).toShort()
                    s = (s - 40503).toShort()
                    r++
                }
                v[i] = (a.toInt() and 0xFF).toByte(); v[i + 1] = (a.toInt() ushr 8 and 0xFF).toByte()
                v[i + 2] = (b.toInt() and 0xFF).toByte(); v[i + 3] = (b.toInt() ushr 8 and 0xFF).toByte()
                i += 4
            }
            var rem = v.size % 4
            while (rem > 0) {
                // The key index is rem % 8, not the byte position: in a 6-byte array, v[4] is
                // xored with k[2] and v[5] with k[1].
                v[v.size - rem] = (v[v.size - rem].toInt() xor k[rem % 8].toInt()).toByte()
                rem--
            }
        }

        // Whole little-endian words: (key + 0xE715D017) xor data; trailing bytes xored with the key byte at the same position
        @JvmStatic
        fun decodeChained(v: ByteArray, k: ByteArray) {
            // For 25 bytes, end is 24: six words are decoded and byte 24 goes to the trailing
            // loop; both loops read k at the same indices as v, so k must be at least as long as
            // v.
            val end = v.size - v.size % 4
            var i = 0
            while (i < end) {
                val kw = (k[i].toInt() and 0xFF) or ((k[i + 1].toInt() and 0xFF) shl 8) or
                    ((k[i + 2].toInt() and 0xFF) shl 16) or (k[i + 3].toInt() shl 24)
                val vw = (v[i].toInt() and 0xFF) or ((v[i + 1].toInt() and 0xFF) shl 8) or
                    ((v[i + 2].toInt() and 0xFF) shl 16) or (v[i + 3].toInt() shl 24)
                // The key word plus the constant wraps modulo 2^32 before the xor.
                val w = (kw + 0xE715D017.toInt()) xor vw
                v[i] = w.toByte()
                v[i + 1] = (w ushr 8).toByte()
                v[i + 2] = (w ushr 16).toByte()
                v[i + 3] = (w ushr 24).toByte()
                i += 4
            }
            var rem = v.size % 4
            while (rem > 0) {
                v[v.size - rem] = (k[v.size - rem].toInt() xor v[v.size - rem].toInt()).toByte()
                rem--
            }
        }
    }
}
