/*
 * Keeps one shared RASP configuration object, built from an app id, a device hash, app info, a
 * token, a fingerprint collector and a secure store. The companion factory creates it once under a
 * lock, and every later call returns that same object. decodeValue turns byte arrays into a key
 * name, checks the store for that key, and returns the looked-up value or null. decodeBytes
 * rewrites a destination array in place, using a source array of the same length as the key.
 */
package app.zennovo.rasp

import android.content.Context

import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * Singleton holding the global RASP configuration.
 */

internal class RaspConfig4 (
    val appId: String,

    val hash: String,

    val settings: AppInfo,

    val token: String,

    val storage: FingerprintCollector,

    private val keyStore: SecureStore,
) : RaspInfo() {

    /**
     * Decodes an entry name and returns the stored value for it,
     * or null when the store has no match.
     */
    fun decodeValue(): String? {
        val keyBytes = byteArrayOf(-17, -46, 127, 42, 39, -76, -64, 78, 20, 37, 102)
        SecureStore.decode(keyBytes, byteArrayOf(-118, -86, 11, 79, 85, -38, -95, 34, 75, 76, 2))
        val charset: Charset = StandardCharsets.UTF_8
        // The key name is read from keyBytes after they have been passed to SecureStore.decode,
        // and intern gives the canonical String for that name.
        val value = keyStore.contains(String(keyBytes, charset).intern())

        // A lookup is made only when the store contains the key; otherwise the result is null.
        return if (value) {
            val valueBytes = byteArrayOf()
            SecureStore.decode(valueBytes, byteArrayOf())
            keyStore.lookup(String(valueBytes, charset).intern())
        } else {
            null
        }
    }

    companion object {
        /**
         * Volatile, so the unlocked first read in create sees an instance fully published by
         * another thread.
         */
        @Volatile
        var instance: RaspConfig4? = null

        val lock = ReentrantLock()

        object InstanceFactory {
            fun create(
                appContext: AppContext,

                context: Context,

                configSource: ConfigHolder.StringTable,

                token: String,
            ): RaspConfig4 {
                // Double-checked: the re-check inside the lock ensures that racing callers build
                // only one instance. Later calls ignore their arguments.
                return instance ?: lock.withLock {
                    instance ?: RaspConfig4(
                        appContext.info.appId,
                        DeviceInfo2.deviceHash(),

                        RaspInfo.AppInfoFactory.create(context, configSource),

                        token,

                        FingerprintCollector.getInstance(context),
                        appContext.secureStore
                    ).also { raspInfo ->
                        instance = raspInfo
                    }
                }
            }

            // src must be at least as long as dst, or indexing throws. For a size of 6, blockEnd
            // is 4, so one word is transformed and bytes 4 and 5 are XORed singly.
            fun decodeBytes(dst: ByteArray, src: ByteArray) {
                // Whole 4-byte blocks: little-endian words XORed with the key word plus a fixed offset
                val blockEnd = dst.size - dst.size % 4
                var offset = 0
                while (offset < blockEnd) {
                    // The top byte needs no mask, because shl 24 drops the sign-extended bits.
                    val keyWord = (src[offset + 3].toInt() shl 24) or
                            ((src[offset + 2].toInt() and 0xff) shl 16) or
                            ((src[offset + 1].toInt() and 0xff) shl 8) or
                            (src[offset].toInt() and 0xff)
                    val dataWord = (dst[offset + 3].toInt() shl 24) or
                            ((dst[offset + 2].toInt() and 0xff) shl 16) or
                            ((dst[offset + 1].toInt() and 0xff) shl 8) or
                            (dst[offset].toInt() and 0xff)
                    // The Int addition wraps on overflow.
                    val mixed = dataWord xor (keyWord + 418000873)
                    dst[offset] = mixed.toByte()
                    dst[offset + 1] = (mixed ushr 8).toByte()
                    dst[offset + 2] = (mixed ushr 16).toByte()
                    dst[offset + 3] = (mixed ushr 24).toByte()
                    offset += 4
                }

                // Trailing bytes that do not fill a block: plain byte-wise XOR
                var remaining = dst.size % 4
                while (remaining > 0) {
                    val index = dst.size - remaining
                    // index runs from dst.size minus the remainder up to the last byte.
                    dst[index] = (dst[index].toInt() xor src[index].toInt()).toByte()
                    remaining--
                }
            }
        }
    }
}
