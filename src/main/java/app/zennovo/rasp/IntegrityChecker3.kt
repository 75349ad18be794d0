/*
 * Checks which source the device probe reports and stores the outcome as an integrity bit in the
 * shared results, reporting a decoded detail string when that source is not accepted. The probe is
 * built from the context at construction, and initialize maps its source to pass or fail, sets the
 * bit, and on failure decodes a fixed byte pair in place before passing it to the reporter. The
 * companion holds two in-place decoders that combine data with key four bytes at a time, then xor
 * any leftover tail bytes singly.
 */
package app.zennovo.rasp

import android.content.Context

import java.nio.charset.StandardCharsets

class IntegrityChecker3(context: Context, configStore: ConfigStore, reporter: RaspEventBroadcaster) :
    BaseCheck3(configStore, reporter) {
    @JvmField
    val deviceProbe: DeviceProbe = DeviceProbe(context)

    /**
     * Stores whether the probe source is accepted and reports a detail when it is not.
     */
    override fun initialize(context: Context) {
        // This when has no else, so a new ProbeSource value will not compile here until it is
        // classed as passing or failing.
        val passed = when (deviceProbe.probeSource) {
            ProbeSource.ThirdProbeSource, ProbeSource.FourthProbeSource -> true
            ProbeSource.SecondProbeSource, ProbeSource.FirstProbeSource -> false
        }
        // The bit is written on both outcomes, so each call overwrites the result of an earlier
        // one.
        results.setBit(FlagStorage.BitIndex.INTEGRITY_STATE, passed)
        if (!passed) {
            val detail: ByteArray = byteArrayOf(
                -51, -106, -11, -26, 50, 103, 72, 120, 118, 120, 29, 28, -88,
                77, 26, 115, -86, 110, -88, 109, -3, -110, -40, -124, -95, 4
            )
            val key: ByteArray = byteArrayOf(
                -43, -61, -84, 122, 87, -46, 21, 0, 27, -20, 127, 100, -15,
                -8, 105, 3, -11, -1, -13, -13, -85, -50, -49, -51, -51, 97
            )
            // Rewrites detail in place: both arrays are 26 bytes, giving six whole words and two
            // tail bytes taken from the key at the same index.
            decodeDetail(detail, key)
            reporter.report(String(detail, StandardCharsets.UTF_8).intern(), 1)
        }
    }

    companion object {
        /**
         * Decodes [data] in place with [key]: whole 4-byte little-endian words first,
         * then the trailing bytes.
         */
        @JvmStatic
        fun decodeBytes(data: ByteArray, key: ByteArray) {
            // Rounds the size down to a multiple of 4, so a size of 26 gives 24.
            val blockEnd = data.size - data.size % 4
            var i = 0
            while (i < blockEnd) {
                // key[i] is the low byte. Only the top byte skips the 0xff mask, since shl 24
                // drops its sign-extended bits.
                val keyWord = (key[i + 3].toInt() shl 24) or
                    ((key[i + 2].toInt() and 0xff) shl 16) or
                    ((key[i + 1].toInt() and 0xff) shl 8) or
                    (key[i].toInt() and 0xff)
                val high = data[i + 3].toInt() shl 24
                val dataWord = (-659933419 - ((high and 2) or (1983400305 - high))) +
                    ((data[i + 2].toInt() and 0xff) shl 16) +
                    (data[i].toInt() and 0xff) +
                    ((data[i + 1].toInt() and 0xff) shl 8)
                val word = keyWord xor dataWord
                // Writes the word back in the same little-endian order it was read.
                data[i] = word.toByte()
                data[i + 1] = (word ushr 8).toByte()
                data[i + 2] = (word ushr 16).toByte()
                data[i + 3] = (word ushr 24).toByte()
                i += 4
            }
            var remaining = data.size % 4
            while (remaining >= 1) {
                // With size 26, remaining goes 2 then 1, giving indexes 24 then 25.
                val index = data.size - remaining
                data[index] = (key[index].toInt() xor data[index].toInt()).toByte()
                remaining--
            }
        }

        /**
         * Decodes [data] in place with [key]; the key words are mixed before the xor.
         */
        private fun decodeDetail(data: ByteArray, key: ByteArray) {
            val blockEnd = data.size - data.size % 4
            var i = 0
            do {
                val keyWord = (key[i + 3].toInt() shl 24) or
                    ((key[i + 2].toInt() and 0xff) shl 16) or
                    ((key[i + 1].toInt() and 0xff) shl 8) or
                    (key[i].toInt() and 0xff)
                // Unlike decodeBytes, the extra arithmetic here is applied to the key word, and
                // the data word is read unchanged.
                val mixedKey = -1254002618 - ((keyWord and 2) or (-1672003491 - keyWord))
                val dataWord = (data[i + 3].toInt() shl 24) or
                    ((data[i + 2].toInt() and 0xff) shl 16) or
                    ((data[i + 1].toInt() and 0xff) shl 8) or
                    (data[i].toInt() and 0xff)
                val word = mixedKey xor dataWord
                data[i] = word.toByte()
                data[i + 1] = (word ushr 8).toByte()
                data[i + 2] = (word ushr 16).toByte()
                data[i + 3] = (word ushr 24).toByte()
                i += 4
            } while (i < blockEnd)
            var remaining = data.size % 4
            while (remaining >= 1) {
                val index = data.size - remaining
                data[index] = (key[index].toInt() xor data[index].toInt()).toByte()
                remaining--
            }
        }
    }
}
