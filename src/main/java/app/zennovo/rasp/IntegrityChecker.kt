package app.zennovo.rasp

import android.content.Context

/**
 * IntegrityCheck's store: [reporter] keeps its values in their own preferences file [NAME] (its keys
 * are lost, and would share the empty key with the runtime's store), and [reportCount] is the number
 * of status reports recorded since [reportStatus] last began a new day.
 */
class IntegrityChecker(context: Context) {
    @JvmField
    val reporter = SecureStore(context, NAME)

    fun reportCount(): Int = reporter.lookup(COUNT)?.toIntOrNull() ?: 0

    fun reportStatus() = reporter.put(COUNT, "0")

    companion object {
        const val NAME = "app.zennovo.rasp.integrity"
        const val COUNT = "reportCount"

        // Decode helper its callers use but the first commit lacks: it leaves the bytes as they are,
        // so the hidden string stays hidden.
        @JvmStatic
        fun decodeReadKey(data: ByteArray, key: ByteArray) {
        }

        // Decode helper its callers use but the first commit lacks: it leaves the bytes as they are,
        // so the hidden string stays hidden.
        @JvmStatic
        fun decodeWriteKey(data: ByteArray, key: ByteArray) {
        }
    }
}
