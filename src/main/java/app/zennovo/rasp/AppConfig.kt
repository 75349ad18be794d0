/*
 * Declares contracts only: an implementation hands out a CachedValue of per-check status codes,
 * each nullable and paired with a reset call, and a DecoderSource whose readString yields the
 * settings text.
 */
package app.zennovo.rasp

/** The config the runtime reads (ConfigHolder): its indicator values and its settings string. */
interface AppConfig {
    fun getIndicators(): CachedValue

    fun getDecoder(): DecoderSource

    interface DecoderSource {
        fun readString(): String
    }

    /**
     * StringSource declares no members, so any type can implement it.
     */
    interface StringSource

    interface CachedValue {
        fun getHookStatus(): Int?
        fun resetHookStatus()
        fun getRootedStatus(): Int?
        fun getDebuggerStatus(): Int?
        fun resetRootedStatus()
        fun getEmulatorStatus(): Int?
        fun resetDebuggerStatus()
        fun getRoot()
        fun getPrivilegedStatus(): Int?
        fun getMockLocationStatus(): Int?
        fun resetEmulatorStatus()
        fun resetPrivilegedStatus()
        fun resetSignatureStatus()
        fun resetMockLocationStatus()
        fun resetAdbStatus()
        fun resetDeveloperModeStatus()
        fun getDeveloperModeStatus(): Int?
        fun resetHookDetectedStatus()
    }
}
