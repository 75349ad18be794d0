package app.zennovo.rasp

import java.security.cert.CertificateParsingException

/**
 * One DER element (CertSource and ApiNode in the first commit): its [identifier] octet, its tag
 * [number] (also past 30) and its [content].
 */
class Asn1Value(@JvmField val identifier: Int, @JvmField val number: Int, @JvmField val content: ByteArray) {
    fun isSequence(): Boolean = identifier == SEQUENCE

    /** The elements the value holds, parsed from its content. */
    @Throws(CertificateParsingException::class)
    fun elements(): List<Asn1Value> = CertificateListParser.parseCertificates(content)

    fun describe(): String = "identifier 0x%02x, tag %d, %d content bytes".format(identifier, number, content.size)

    companion object {
        const val INTEGER = 0x02
        const val OCTET_STRING = 0x04
        const val UTF8_STRING = 0x0c
        const val PRINTABLE_STRING = 0x13
        const val IA5_STRING = 0x16
        const val SEQUENCE = 0x30
    }
}
