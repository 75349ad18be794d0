package app.zennovo.rasp

import android.content.Context

/** The SDK core that ZennovoBridge.sendEvent reaches: the process's one [EventReporter]. */
object RaspCore {
    @JvmStatic
    lateinit var eventReporter: EventReporter
        private set

    @JvmStatic
    @Synchronized
    fun init(@Suppress("UNUSED_PARAMETER") context: Context) {
        if (!::eventReporter.isInitialized) eventReporter = EventReporter()
    }

    /**
     * Decode helper missing from the first commit, written with its callers' signature: it leaves
     * the bytes as they are.
     */
    @JvmStatic
    fun decode(data: ByteArray, key: ByteArray) {
    }
}
