package app.zennovo.rasp

import android.content.Context
import app.checks.CheckAction
import java.nio.charset.StandardCharsets

/**
 * The check that the device id has not changed (y1 in app.checks): its start runs
 * app.checks.CheckAction kind 1, which keeps the id [g] got through [h] on the first run and warns of
 * a different one later (old and new). [C] and [D] are its other signals; what they inspect is not in
 * the first commit, so they find nothing.
 */
class y1(
    context: RaspContext,
    store: ConfigStore,
    broadcaster: RaspEventBroadcaster,
    @JvmField val g: c2,
    @JvmField val h: TokenManager,
) : RaspCheck(context, store, broadcaster) {

    fun C(): Boolean = false

    fun D(): Findings = Findings(false, false)

    /** [a]: a mismatch was found; [b]: the kept token is not to be compared. */
    class Findings(@JvmField val a: Boolean, @JvmField val b: Boolean)

    override fun initialize(context: Context) {
        val outcome = timeInvoke(CheckTask { CheckAction(this, 1)() as CheckOutcome })
        reportResult(CHECK_NAME, outcome)
        if (outcome.hasFailed()) reportFailure(CHECK_NAME)
        if (outcome.isDetected()) broadcaster.sendThreat(CHECK_NAME, broadcaster.store.currentId())
    }

    /** Keeps the token in the store [a], under the store key CheckAction kind 1 looks up. */
    class TokenManager(@JvmField val a: SecureStore) {
        // The key is a hidden string: the 23 bytes CheckAction decodes as its store key with z1.k,
        // which leaves them as they are.
        private val key = byteArrayOf(
            -93, -57, 32, -16, -16, 84, -52, -123, 116, -40, -118, 54, 118, -17, -45, 62, 31, -72, 17, -68, 17, 36, 69
        ).let {
            z1.k(it, ByteArray(0))
            String(it, StandardCharsets.UTF_8).intern()
        }

        fun d(token: String) = a.put(key, token)

        fun h(): String? = a.lookup(key)
    }

    companion object {
        /** The name this check's outcome and threat go under (not in the first commit). */
        const val CHECK_NAME = "deviceToken"

        // Decode helpers CheckAction calls but the first commit lacks: they leave the bytes as they
        // are.
        @JvmStatic
        fun w(data: ByteArray, key: ByteArray) {
        }

        @JvmStatic
        fun i(data: ByteArray, key: ByteArray) {
        }
    }
}
