package app.zennovo.rasp

import java.math.BigInteger
import java.nio.charset.StandardCharsets
import java.security.cert.CertificateParsingException

/** Reads the values of DER elements. */
object Asn1Reader {
    /** The text of an OCTET STRING, UTF8String, PrintableString or IA5String, read as UTF-8. */
    @JvmStatic
    @Throws(CertificateParsingException::class)
    fun readString(value: Asn1Value): String = when (value.identifier) {
        Asn1Value.OCTET_STRING, Asn1Value.UTF8_STRING, Asn1Value.PRINTABLE_STRING, Asn1Value.IA5_STRING ->
            String(value.content, StandardCharsets.UTF_8)
        else -> throw CertificateParsingException("not a string: " + value.describe())
    }

    /** The value of an INTEGER that fits a Long. */
    @JvmStatic
    @Throws(CertificateParsingException::class)
    fun readLong(value: Asn1Value): Long {
        if (value.identifier != Asn1Value.INTEGER || value.content.isEmpty() || value.content.size > 8) {
            throw CertificateParsingException("not a long integer: " + value.describe())
        }
        return BigInteger(value.content).toLong()
    }
}
