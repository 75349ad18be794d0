package app.zennovo.rasp

import com.instacart.truetime.time.TrueTimeImpl
import kotlinx.coroutines.withTimeout

class TrueTimeSyncTask(private val trueTime: TrueTimeImpl) {
    // Waits at most four seconds for the time sync to finish
    suspend fun run() = withTimeout(4000L) {
        // On timeout, withTimeout throws TimeoutCancellationException; joining never cancels the
        // sync job.
        trueTime.sync().join()
    }
}
