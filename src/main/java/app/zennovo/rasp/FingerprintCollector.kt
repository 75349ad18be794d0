/*
 * Lazily creates one shared collector using double-checked locking; the volatile field lets later
 * calls skip the lock once it is set.
 */
package app.zennovo.rasp

import android.content.Context

/** The process's one fingerprint collector, bound to the application context. */
class FingerprintCollector private constructor(@JvmField val context: Context) {
    companion object {
        @Volatile
        private var instance: FingerprintCollector? = null

        @JvmStatic
        fun getInstance(context: Context): FingerprintCollector =
            instance ?: synchronized(this) {
                // The first caller's context decides the instance; later contexts are ignored.
                instance ?: FingerprintCollector(context.applicationContext).also { instance = it }
            }
    }
}
