/*
 * Runs a startup step that may write to a SecureStore. execute stops early when the config is
 * production, when BlockMixer.isInstallerInList returns true, or when the store already has a
 * value under a key that mixBytes decodes at runtime. Otherwise it writes a suspicious-app
 * detection payload into the store, or calls BlockMixer.checkConfig when that detection config is
 * null.
 */
package app.zennovo.rasp

import android.content.Context
import app.zennovo.rasp.security.api.ZennovoConfig

class RaspStartupTask(
    val config: ZennovoConfig,
    val context: Context,
    val store: SecureStore,
) {

    fun execute() {
        val cfg = config
        if (cfg.isProduction) return
        if (BlockMixer.isInstallerInList(context, cfg)) return

        val encoded = byteArrayOf(0xE5.toByte(), 0x59.toByte(), 0xE7.toByte(), 0x64.toByte(), 0x45.toByte(), 0x2A.toByte())
        val mixKey = byteArrayOf(0xA0.toByte(), 0x06.toByte(), 0x96.toByte(), 0xEA.toByte(), 0x20.toByte(), 0x4E.toByte(), 0x87.toByte(), 0xD5.toByte())
        // Decodes encoded in place, so it must run before the String is built; mixKey needs at
        // least as many bytes as encoded, because both loops index key by data position.
        mixBytes(encoded, mixKey)
        val lookupKey = String(encoded, Charsets.UTF_8).intern()
        // Any non-null value under this key ends the task before anything is written.
        if (store.lookup(lookupKey) != null) return

        val susCfg = cfg.suspiciousAppDetectionConfig
        // A null detection config leads only to BlockMixer.checkConfig, and nothing is stored.
        if (susCfg != null) {
            val payload = BlockMixer.buildSuspiciousAppDetectionJson(context, cfg, susCfg)
            BlockMixer.putSuspiciousAppDetection(payload, store)
        } else {
            BlockMixer.checkConfig(cfg)
        }
    }

    companion object {
        /**
         * Decodes [data] in place with [key]: each whole 4-byte little-endian word is XORed with
         * the matching key word plus a fixed offset, the trailing bytes with the matching key byte.
         */
        @JvmStatic
        fun mixBytes(data: ByteArray, key: ByteArray) {
            // For the 6-byte array in execute, wordEnd is 4: the word loop covers bytes 0 to 3 and
            // the tail loop covers bytes 4 and 5.
            val wordEnd = data.size - data.size % 4
            var x = 0
            while (x < wordEnd) {
                // Only the top byte skips the 0xff mask, because its sign-extended bits shift out
                // past bit 31.
                val keyWord = (key[x + 3].toInt() shl 24) or
                        ((key[x + 2].toInt() and 0xff) shl 16) or
                        ((key[x + 1].toInt() and 0xff) shl 8) or
                        (key[x].toInt() and 0xff)
                val dataWord = (data[x + 3].toInt() shl 24) or
                        ((data[x + 2].toInt() and 0xff) shl 16) or
                        ((data[x + 1].toInt() and 0xff) shl 8) or
                        (data[x].toInt() and 0xff)
                // Int addition wraps on overflow, so adding the offset always yields a 32-bit
                // word.
                val result = (keyWord + 0x18EA2FE9) xor dataWord
                data[x] = result.toByte()
                data[x + 1] = (result ushr 8).toByte()
                data[x + 2] = (result ushr 16).toByte()
                data[x + 3] = (result ushr 24).toByte()
                x += 4
            }
            var remaining = data.size % 4
            while (remaining >= 1) {
                // Because remaining counts down, tail bytes are handled in ascending index order.
                val idx = data.size - remaining
                data[idx] = (key[idx].toInt() xor data[idx].toInt()).toByte()
                remaining--
            }
        }
    }
}
