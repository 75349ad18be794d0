package app.zennovo.rasp

import android.content.Context
import app.checks.CheckAction

/**
 * A single-condition check (h4 in app.checks): its start runs app.checks.CheckAction kind 0, the
 * outcome of [z]. What [z] inspects is not in the first commit, so it finds nothing.
 */
class h4(context: RaspContext, broadcaster: RaspEventBroadcaster) : RaspGuard4(context, broadcaster) {

    fun z(): Boolean = false

    override fun initialize(context: Context) {
        val outcome = timeInvoke(CheckTask { CheckAction(this, 0)() as CheckOutcome })
        reportResult(CHECK_NAME, outcome)
        if (outcome.hasFailed()) reportFailure(CHECK_NAME)
        if (outcome.isDetected()) broadcaster.sendThreat(CHECK_NAME, broadcaster.store.currentId())
    }

    companion object {
        /** The name this check's outcome and threat go under (not in the first commit). */
        const val CHECK_NAME = "singleCondition"

        // Decode helper CheckAction calls but the first commit lacks: it leaves the bytes as they
        // are.
        @JvmStatic
        fun x(data: ByteArray, key: ByteArray) {
        }
    }
}
