package app.zennovo.rasp

import java.nio.charset.StandardCharsets

import org.json.JSONObject

/**
 * Reports the first stored entry of [EntryProvider] as a [ThreatReport].
 */
class IntegrityChecker2 : RaspCheck() {

    fun collectFindings(): Boolean {
        val profile = EntryProvider().loadEntries().firstOrNull()
        if (profile == null) {
            // Bit-interleaved forms of 1125060336 and -19.
            val mixed = WordMixer.mix(
                0x1005000000000000L,
                0x0000005500545500L,
                0x5555555555555451L,
                0x5555555555555555L
            )
            val folded = (gatherOddBits(mixed) and 0x51241013) + 172546
            return IntMixer.mix(folded.inv() or 0x5126b213, 1361490451 - folded) != 0
        }

        val keyBytes = byteArrayOf(-112, -43, 29, -4, -32, -107, 58, -96, 49, 0, 91, 66, -27, -63, 68, 20, 88, -7)
        val seed = 0x811100
        keyBytes[9] = (0x52d33105 xor ByteMixer.mix(
            1381113860, 3, -(IntFolder.fold(1381113860, -4, 1, seed) or (seed and 2)), 1
        )).toByte()
        unmask(keyBytes, byteArrayOf(87, -85, -22, 61, -17, -58, -63, 119, -71, -113, -72, -53, -5, -19, -60, 23, 54, -99))
        val key = String(keyBytes, StandardCharsets.UTF_8).intern()
        val expectedHash = profile.value ?: ""

        putValue(key, expectedHash)

        val nameBytes = byteArrayOf(83, -45, 97, 123, 24, 12, 92, -80, 78, -67, -58, 103, 5, 49, -17, -104, 106)
        unmask(nameBytes, byteArrayOf(-111, -95, -72, -72, -8, -100, -69, 123, -111, -49, 104, -72, -58, 120, 8, -105, 15))
        val name = String(nameBytes, StandardCharsets.UTF_8).intern()
        val rawProfile: JSONObject = profile.toJson()

        results.add(ThreatReport(name, rawProfile))
        return true
    }

    // Collects the odd bits of each 16-bit lane of [value] into one 32-bit int.
    private fun gatherOddBits(value: Long): Int {
        var result = 0L
        for (lane in 0..3) {
            var bits = (value ushr (16 * lane)) and 0xaaaaL
            bits = ((bits ushr 2) or (bits ushr 1)) and 0x33333333L
            bits = ((bits ushr 2) or bits) and 0x0f0f0f0fL
            bits = ((bits ushr 4) or bits) and 0x00ff00ffL
            result = result or (bits shl (8 * lane))
        }
        return result.toInt()
    }
}
