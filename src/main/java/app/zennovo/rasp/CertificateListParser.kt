package app.zennovo.rasp

import java.security.cert.CertificateParsingException

object CertificateListParser {

    /**
     * Parses consecutive certificate entries from [data] until all of it is consumed.
     *
     * @param data Bytes holding the encoded entries back to back
     * @return List of parsed CertSource objects
     * @throws CertificateParsingException if an entry cannot be parsed
     */
    @JvmStatic
    @Throws(CertificateParsingException::class)
    fun parseCertificates(data: ByteArray): ArrayList<CertSource> {
        // The state picks the next step: set up, bounds check, parse or return.
        var state = 193834177
        var pos = 0
        var certs: ArrayList<CertSource>? = null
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
}
