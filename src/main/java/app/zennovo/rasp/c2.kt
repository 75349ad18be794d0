package app.zennovo.rasp

import android.content.Context
import app.checks.DispatchFunction
import com.fingerprintjs.android.fingerprint.DeviceIdResult
import com.fingerprintjs.android.fingerprint.Fingerprinter
import com.fingerprintjs.android.fingerprint.FingerprinterFactory
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * The device id holder: [b] asks fingerprintjs for the device id and waits until
 * app.checks.DispatchFunction mode 0 has put it in [a] (at most [WAIT_SECONDS]); y1 keeps it as its
 * token ([d]).
 */
class c2 {
    @JvmField
    @Volatile
    var a: DeviceIdResult? = null

    fun d(): String? = a?.deviceId

    companion object {
        const val WAIT_SECONDS = 10L

        @JvmStatic
        fun b(context: Context, holder: c2) {
            val latch = CountDownLatch(1)
            @Suppress("UNCHECKED_CAST")
            val callback = DispatchFunction(0, holder, latch) as (DeviceIdResult) -> Unit
            FingerprinterFactory.create(context).getDeviceId(Fingerprinter.Version.V_5, callback)
            latch.await(WAIT_SECONDS, TimeUnit.SECONDS)
        }
    }
}
