package app.zennovo.rasp

import java.security.cert.CertificateParsingException

/**
 * Parses certificate data and applies key material to raw byte buffers.
 */
object CertificateListParser {

    /**
     * Parses consecutive certificate entries from [data] until all of it is consumed.
     *
     * @param data Bytes holding the encoded entries back to back
     * @return List of parsed Asn1Value objects
     * @throws CertificateParsingException if an entry cannot be parsed
     */
    @JvmStatic
    @Throws(CertificateParsingException::class)
    fun parseCertificates(data: ByteArray): ArrayList<Asn1Value> {
        // The state picks the next step: set up, bounds check, parse or return.
        var state = 193834177
        var pos = 0
        var certs: ArrayList<Asn1Value>? = null
        whileloop@ while (true) {
            when (state) {
                193834177 -> {
                    // Empty data goes straight to the return, giving an empty list.
                    certs = ArrayList()
                    pos = 0
                    state = 2016078070
                    continue@whileloop
                }
                2016078070 -> {
                    // Stop once every byte has been consumed
                    state = if (pos < data.size) -2066869429 else -1431122499
                    continue@whileloop
                }
                -2066869429 -> {
                    // A parse exception here propagates, discarding every certificate already
                    // collected.
                    val (cert, length) = parseTlv(pos, data)
                    certs!!.add(cert)
                    // Entries sit back to back, so the consumed length puts pos at the next
                    // entry's first byte.
                    pos += length
                    state = 2016078070
                    continue@whileloop
                }
                -1431122499 -> return certs!!
                else -> {
                    state = -2066869429
                    continue@whileloop
                }
            }
        }
    }

    /**
     * Parses the given raw bytes and returns the parsed top-level node.
     * @param data - raw bytes to parse
     * @return the parsed node
     * @throws CertificateParsingException
     */
    @JvmStatic
    @Throws(CertificateParsingException::class)
    fun parseCertificate(data: ByteArray): Asn1Value {
        return parseTlv(0, data).first
    }

    /**
     * Reads the DER element at [pos]: its identifier (a tag number past 30 in base-128 octets), its
     * length (short or long form, at most four octets) and its content.
     * @return the element and the number of bytes it takes
     * @throws CertificateParsingException if the element is cut short or its length is indefinite
     */
    @Throws(CertificateParsingException::class)
    private fun parseTlv(pos: Int, data: ByteArray): Pair<Asn1Value, Int> {
        var at = pos
        fun next(): Int = if (at < data.size) data[at++].toInt() and 0xff else throw CertificateParsingException("cut short at $at")
        val identifier = next()
        var number = identifier and 0x1f
        if (number == 0x1f) {
            number = 0
            do {
                val digit = next()
                number = (number shl 7) or (digit and 0x7f)
            } while (digit and 0x80 != 0 && number < 0x1000000)
        }
        var length = next()
        if (length == 0x80 || length > 0x84) throw CertificateParsingException("bad length octet $length at ${at - 1}")
        if (length > 0x80) {
            val octets = length and 0x7f
            length = 0
            repeat(octets) { length = (length shl 8) or next() }
        }
        if (length < 0 || length > data.size - at) throw CertificateParsingException("length $length past the end at $at")
        return Pair(Asn1Value(identifier, number, data.copyOfRange(at, at + length)), at + length - pos)
    }

    /**
     * XORs [data] in place with [key], byte for byte over the length of [data].
     * @param data - buffer to transform
     * @param key - key bytes, at least as long as [data]
     */
    @JvmStatic
    fun decrypt(data: ByteArray, key: ByteArray) {
        // Rounds down to a multiple of 4; for 10 bytes this is 8, leaving 2 trailing bytes. A key
        // shorter than data throws ArrayIndexOutOfBoundsException after earlier bytes have already
        // changed.
        val wholeWordsEnd = data.size - data.size % 4
        var offset = 0
        // Whole 32-bit little-endian words first
        while (offset < wholeWordsEnd) {
            // The top byte needs no mask because shifting left by 24 drops its sign-extended bits.
            val keyWord = (key[offset + 3].toInt() shl 24) or
                    ((key[offset + 2].toInt() and 0xff) shl 16) or
                    ((key[offset + 1].toInt() and 0xff) shl 8) or
                    (key[offset].toInt() and 0xff)
            val dataWord = (data[offset + 3].toInt() shl 24) or
                    ((data[offset + 2].toInt() and 0xff) shl 16) or
                    ((data[offset + 1].toInt() and 0xff) shl 8) or
                    (data[offset].toInt() and 0xff)
            // Words are read and written in the same little-endian order, so this equals XORing
            // the four bytes one by one.
            val word = keyWord xor dataWord
            data[offset] = word.toByte()
            data[offset + 1] = (word ushr 8).toByte()
            data[offset + 2] = (word ushr 16).toByte()
            data[offset + 3] = (word ushr 24).toByte()
            offset += 4
        }
        // Then the trailing bytes that do not fill a whole word
        var remaining = data.size % 4
        while (remaining > 0) {
            // Walks the tail forward; for 10 bytes, indices 8 then 9.
            val index = data.size - remaining
            data[index] = (data[index].toInt() xor key[index].toInt()).toByte()
            remaining--
        }
    }
}
