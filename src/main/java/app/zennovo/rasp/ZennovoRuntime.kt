package app.zennovo.rasp

import android.content.Context
import androidx.browser.trusted.c_2
import app.zennovo.rasp.security.api.ZennovoConfig
import app.zennovo.rasp.security.api.ZennovoMode
import com.instacart.truetime.time.TrueTimeImpl
import java.util.concurrent.locks.ReentrantLock
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * The SDK's runtime. ZennovoBridge.start creates one under [lock] and keeps it in [instance];
 * ZennovoInitLambda runs [initialize] in [scope], and [ready] completes when that run ends.
 * ZennovoBridge.stop cancels the scope and stops the [monitor].
 */
class ZennovoRuntime(context: Context, config: ZennovoConfig, @JvmField val mode: ZennovoMode) {

    @JvmField
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** The checks report their threats through it; it hands them to the listeners and the monitor. */
    @JvmField
    val broadcaster = RaspEventBroadcaster()

    @JvmField
    @Volatile
    var monitor: RaspMonitor? = null

    /** What the checks share: their scheduled tasks run in [scope]. */
    @JvmField
    val raspContext = RaspContext { task -> scope.launch { task.run() } }

    /** The checks initialize created and started. */
    @JvmField
    @Volatile
    var checks: List<RaspInitializer> = emptyList()

    @JvmField
    @Volatile
    var ready: CompletableDeferred<Unit>? = null

    init {
        val init = ZennovoInitLambda(this, context, config)
        scope.launch { init() }
    }

    suspend fun initialize(context: Context, config: ZennovoConfig) {
        val configHolder = ConfigHolder.getInstance(config)
        val store = SecureStore(context)
        RaspStartupTask(config, context, store).execute()
        TrueTimeSyncTask(TrueTimeImpl()).run()

        RaspCore.init(context)
        val reporter = RaspCore.eventReporter
        val monitor = RaspMonitor(configHolder, context.packageName, reporter)
        this.monitor = monitor
        reporter.attach(monitor)
        broadcaster.reporter = reporter

        // The checks are created here, each with the broadcaster, and started:
        // they report each threat with broadcaster.sendThreat (or its other names), which hands
        // it to the registered ThreatListeners and, as a ThreatReport, to the monitor.
        val configStore = ConfigStore(SecureStore(context, FLAGS))
        // The device id (c_2 case 25), which y1 keeps as its token.
        val deviceId = c2()
        c_2(25, context, deviceId).run()
        val checks = listOf(
            RaspDetector(raspContext, broadcaster),
            IntegrityCheck(raspContext, broadcaster, IntegrityChecker(context)),
            IntegrityChecker2(raspContext, configStore, broadcaster),
            IntegrityChecker3(context, configStore, broadcaster),
            ReflectiveCheck(raspContext, broadcaster),
            RaspVpnCheck(raspContext, broadcaster),
            h4(raspContext, broadcaster),
            y1(raspContext, configStore, broadcaster, deviceId, y1.TokenManager(store)),
        )
        this.checks = checks
        for (check in checks) check.initialize(context)
    }

    companion object {
        /**
         * The preferences file of the checks' ConfigStore: its keys are lost (empty), and in the
         * runtime's store they would share the empty key with the external id and startMonitor's entry.
         */
        const val FLAGS = "app.zennovo.rasp.flags"

        @JvmField
        @Volatile
        var instance: ZennovoRuntime? = null

        @JvmField
        val lock = ReentrantLock()
    }
}
