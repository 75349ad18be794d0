/*
 * Wraps one ZennovoConfig and exposes three views of it through inner classes that all read the
 * outer config. The decoder turns embedded byte arrays into strings, the string table hands out
 * the config's certificate hashes, and the indicator set answers its status getters from the
 * production flag. The companion builds a single shared holder lazily under a lock, so the first
 * config passed in fixes the instance for the process. Decoding works in place: callers pass a
 * mutable byte array and a key, then read the same array back after the call.
 */
package app.zennovo.rasp

import app.zennovo.rasp.security.api.ZennovoConfig
import java.nio.charset.StandardCharsets
import java.util.concurrent.locks.ReentrantLock

/**
 * Holds the [ZennovoConfig] together with the string table, decoder and
 * indicator set that read from it.
 */
class ConfigHolder(@JvmField val config: ZennovoConfig) : app.zennovo.rasp.AppConfig {
    /**
     * Built once per holder; as an inner-class instance it reads this holder's config on every
     * call.
     */
    @JvmField
    val decoder: ConfigHolder.Decoder = Decoder()

    @JvmField
    val strings: ConfigHolder.StringTable = StringTable()

    @JvmField
    val indicators: ConfigHolder.IndicatorSet = IndicatorSet()

    fun getStrings(): ConfigHolder.StringTable = strings

    override fun getIndicators(): ConfigHolder.IndicatorSet = indicators

    override fun getDecoder(): ConfigHolder.Decoder = decoder

    inner class Decoder : AppConfig.DecoderSource {
        override fun readString(): String {
            val result: String
            // Outside production, the embedded bytes are run through transform and then turned
            // into text.
            if (config.isProduction) {
                result = ""
            } else {
                val encodedBytes = byteArrayOf(-57, 14, -105, 34, -63, -21, 117, 97, 4, -77, 51, 68, -31, -56, 25, 24, -95, 17, 31, -57, 97, -117, -125, -47, 33, 31, 10, -25, 67, 5, -106, 72)
                // transform changes encodedBytes itself, so the String must be built after this
                // call.
                transform(encodedBytes, byteArrayOf())
                // intern makes equal decoded strings share one canonical instance.
                result = String(encodedBytes, StandardCharsets.UTF_8).intern()
            }
            return result
        }

        /**
         * XORs [data] in place with [key]: whole little-endian words first,
         * then the trailing bytes one by one.
         */
        fun transform(data: ByteArray, key: ByteArray) {
            // A lost (empty) key leaves the bytes as they are.
            if (key.isEmpty()) return
            // Length is rounded down to a multiple of 4; for example, size 6 gives wordEnd 4, so
            // bytes 0..3 form one word and bytes 4 and 5 go to the tail loop.
            val wordEnd = data.size - data.size % 4
            var i = 0
            while (i < wordEnd) {
                // Assembles four bytes little-endian, with key[i] as the lowest byte; the top byte
                // needs no mask because shl 24 pushes its sign bits out. For bytes 01 02 03 04 the
                // word is 0x04030201.
                val keyWord = (key[i + 3].toInt() shl 24) or
                    ((key[i + 2].toInt() and 0xff) shl 16) or
                    ((key[i + 1].toInt() and 0xff) shl 8) or
                    (key[i].toInt() and 0xff)
                val dataWord = (data[i + 3].toInt() shl 24) or
                    ((data[i + 2].toInt() and 0xff) shl 16) or
                    ((data[i + 1].toInt() and 0xff) shl 8) or
                    (data[i].toInt() and 0xff)
                val mixed = keyWord xor dataWord
                // Writing the word back lowest byte first keeps the same byte order, so the word
                // step gives the same result as a byte-by-byte XOR.
                data[i] = mixed.toByte()
                data[i + 1] = (mixed ushr 8).toByte()
                data[i + 2] = (mixed ushr 16).toByte()
                data[i + 3] = (mixed ushr 24).toByte()
                i += 4
            }
            var remaining = data.size % 4
            while (remaining >= 1) {
                val index = data.size - remaining
                // Key must be at least as long as data, since both loops index key at the same
                // positions as data; a shorter key throws ArrayIndexOutOfBoundsException.
                data[index] = (data[index].toInt() xor key[index].toInt()).toByte()
                remaining--
            }
        }
    }

    inner class StringTable : AppConfig.StringSource {
        fun loadStrings(): Array<String> {
            // Returns the config's array as is, so callers see exactly what that property returns.
            val strings = config.certificateHashes
            return strings
        }
    }

    inner class IndicatorSet : AppConfig.CachedValue {
        /**
         * In production this getter returns null, as do the debugger, emulator, mock-location and
         * developer-mode getters; outside production every status getter returns 0.
         */
        override fun getHookStatus(): Int? {
            if (config.isProduction) {
                ErrorCodes.code
                return null
            }
            return 0
        }

        override fun resetHookStatus() {
            ErrorCodes.code
        }

        override fun getRootedStatus(): Int? {
            // Rooted and privileged are the two getters that return 1 in production instead of
            // null.
            return if (config.isProduction) 1 else 0
        }

        override fun getDebuggerStatus(): Int? {
            if (config.isProduction) {
                ErrorCodes.code
                return null
            }
            return 0
        }

        override fun resetRootedStatus() {
            ErrorCodes.code
        }

        override fun getEmulatorStatus(): Int? {
            if (config.isProduction) {
                ErrorCodes.code
                return null
            }
            return 0
        }

        override fun resetDebuggerStatus() {
            ErrorCodes.code
        }

        override fun getRoot() {
            ErrorCodes.code
        }

        override fun getPrivilegedStatus(): Int? {
            return if (config.isProduction) 1 else 0
        }

        override fun getMockLocationStatus(): Int? {
            if (config.isProduction) {
                ErrorCodes.code
                return null
            }
            return 0
        }

        override fun resetEmulatorStatus() {
            ErrorCodes.code
        }

        override fun resetPrivilegedStatus() {
            ErrorCodes.code
        }

        override fun resetSignatureStatus() {
            ErrorCodes.code
        }

        override fun resetMockLocationStatus() {
            ErrorCodes.code
        }

        override fun resetAdbStatus() {
            ErrorCodes.code
        }

        override fun resetDeveloperModeStatus() {
            ErrorCodes.code
        }

        override fun getDeveloperModeStatus(): Int? {
            if (config.isProduction) {
                ErrorCodes.code
                return null
            }
            return 0
        }

        override fun resetHookDetectedStatus() {
            val errorCode = ErrorCodes.code
        }
    }

    companion object {
        /**
         * Reading instance before any getInstance call throws
         * UninitializedPropertyAccessException, and direct reads skip the lock.
         */
        lateinit var instance: ConfigHolder

        @JvmField
        val lock: ReentrantLock = ReentrantLock()

        /**
         * Returns the shared ConfigHolder, creating it from [config] on first use.
         *
         * @param config ZennovoConfig instance for initialization
         * @return ConfigHolder instance
         */
        fun getInstance(config: ZennovoConfig): ConfigHolder {
            lock.lock()
            try {
                // Checked and set under the lock, so concurrent first calls build only one holder.
                // Later calls ignore their config: a call with config A followed by one with B
                // both return the holder built from A.
                if (!::instance.isInitialized) {
                    instance = ConfigHolder(config)
                }

                return instance
            } finally {
                lock.unlock()
            }

        }

        /**
         * XORs [data] in place with [key]: whole little-endian words are mixed
         * with the key word plus 418000873, the trailing bytes with the plain key bytes.
         */
        fun decode(data: ByteArray, key: ByteArray) {
            // Uses the same word and tail split as Decoder.transform, but with no empty-key guard,
            // so an empty key with any non-empty data throws.
            val wordEnd = data.size - data.size % 4
            var i = 0
            while (i < wordEnd) {
                val keyWord = (key[i + 3].toInt() shl 24) or
                    ((key[i + 2].toInt() and 0xff) shl 16) or
                    ((key[i + 1].toInt() and 0xff) shl 8) or
                    (key[i].toInt() and 0xff)
                val dataWord = (data[i + 3].toInt() shl 24) or
                    ((data[i + 2].toInt() and 0xff) shl 16) or
                    ((data[i + 1].toInt() and 0xff) shl 8) or
                    (data[i].toInt() and 0xff)
                // The addition wraps on Int overflow before the XOR. Because the added value
                // depends only on the key, applying decode twice with the same key restores the
                // data.
                val mixed = (keyWord + 418000873) xor dataWord
                data[i] = mixed.toByte()
                data[i + 1] = (mixed ushr 8).toByte()
                data[i + 2] = (mixed ushr 16).toByte()
                data[i + 3] = (mixed ushr 24).toByte()
                i += 4
            }
            var remaining = data.size % 4
            while (remaining >= 1) {
                val index = data.size - remaining
                // Tail bytes are XORed with the raw key bytes, without the added constant.
                data[index] = (data[index].toInt() xor key[index].toInt()).toByte()
                remaining--
            }
        }
    }
}
