package com.jz.szsxj.ttyy

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.view.WindowManager
import androidx.security.BNatives
import app.zennovo.rasp.BlockMixer
import app.zennovo.rasp.SecureStore
import app.zennovo.rasp.ZennovoRuntime
import app.zennovo.rasp.security.api.ExternalIdResult
import app.zennovo.rasp.security.api.SuspiciousAppDetectionConfig
import app.zennovo.rasp.security.api.ThreatListener
import app.zennovo.rasp.security.api.ZennovoBridge
import app.zennovo.rasp.security.api.ZennovoConfig
import app.zennovo.rasp.security.api.ZennovoMode
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The host app's code of the README's SDK-user example, for the calls file (`run` steps): it
 * builds a config, registers a threat listener, starts the SDK (with the app's context as
 * [SdkChecks.Services]), makes the calls and stops it.
 * [threat] reports a threat through the runtime's broadcaster, as a check would.
 */
object SdkUser {
    private val threats = mutableListOf<String>()
    private val listener = ThreatListener { threat, id -> synchronized(threats) { threats += "$threat#$id" } }
    private val context get() = CallsPlayer.current!!.activity.applicationContext

    /** The application, whose package manager is the device's, also for tests that start no activity. */
    private val device get() = RuntimeEnvironment.getApplication()

    /**
     * Starts the SDK and answers whether its runtime finished initializing; [stores] are the config's
     * alternative stores, [packages] and [permissions] its suspicious-app detection config.
     */
    @JvmStatic
    @JvmOverloads
    fun start(hashes: List<String>, production: Boolean, stores: List<String>? = null, packages: List<String>? = null, permissions: List<String>? = null): Boolean {
        val builder = ZennovoConfig.Builder(context.packageName, hashes.toTypedArray())
        builder.isProduction = production
        builder.supportedAltStores = stores?.toTypedArray()
        builder.suspiciousAppDetectionConfig = packages?.let { SuspiciousAppDetectionConfig(it.toTypedArray(), permissions.orEmpty().toTypedArray()) }
        ThreatListener.register(listener)
        return startAndWait(SdkChecks.Services(context), ZennovoConfig(builder)).monitor != null
    }

    /** ZennovoBridge.start, then waits for initialize and, with [tasks], for the tasks the checks scheduled. */
    fun startAndWait(context: Context, config: ZennovoConfig, tasks: Boolean = false): ZennovoRuntime {
        ZennovoBridge.start(context, config, ZennovoMode.BACKGROUND)
        val runtime = ZennovoRuntime.instance!!
        runBlocking {
            withTimeout(5000) {
                while (runtime.ready == null) delay(5)
                runtime.ready!!.await()
                if (tasks) runtime.scope.coroutineContext[Job]!!.children.toList().joinAll()
            }
        }
        return runtime
    }

    /** Waits up to [ms] for the running runtime (started by the app or its plugin) to finish initializing; answers whether it did. */
    @JvmStatic
    fun ready(ms: Int): Boolean {
        val runtime = ZennovoRuntime.instance ?: return false
        return runBlocking { withTimeoutOrNull(ms.toLong()) { while (runtime.ready == null) delay(5); runtime.ready!!.await() } } != null
    }

    @JvmStatic
    fun threat(name: String) = ZennovoRuntime.instance!!.broadcaster.run { sendThreat(name, store.currentId()) }

    /** The threats the listener got so far. */
    @JvmStatic
    fun threats(): List<String> = synchronized(threats) { threats.toList() }

    @JvmStatic
    fun registerExternalId(id: String): String =
        if (ZennovoBridge.registerExternalId(context, id) is ExternalIdResult.Success) "success" else "error"

    @JvmStatic
    fun sendEvent(id: String) = ZennovoBridge.sendEvent(context, id)

    @JvmStatic
    fun startMonitor() = ZennovoBridge.startMonitor(context)

    /** Waits up to [ms] for the monitor to hand [n] reports to the native layer; answers how many it has. */
    @JvmStatic
    fun nativeReports(n: Int, ms: Int): Int {
        val end = System.currentTimeMillis() + ms
        while (BNatives.REPORTS.size < n && System.currentTimeMillis() < end) Thread.sleep(20)
        return BNatives.REPORTS.size
    }

    /** ZennovoBridge.applyScreenSecure on the running activity: whether its window holds FLAG_SECURE, and ZennovoBridge.screenSecure. */
    @JvmStatic
    fun screenSecure(enabled: Boolean): List<Boolean> {
        val activity = CallsPlayer.current!!.activity
        ZennovoBridge.applyScreenSecure(activity, enabled)
        return listOf(activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE != 0, ZennovoBridge.screenSecure)
    }

    /** Installs an app on the device that requests [permissions]. */
    @JvmStatic
    fun installApp(name: String, permissions: List<String>) = shadowOf(device.packageManager).installPackage(
        PackageInfo().apply { packageName = name; requestedPermissions = permissions.toTypedArray(); applicationInfo = ApplicationInfo().apply { packageName = name } })

    /** Sets the store that installed this app. */
    @JvmStatic
    fun installedBy(store: String) = shadowOf(device.packageManager).setInstallSourceInfo(device.packageName, store, store)

    /** The suspicious-app report in the SDK's store (null when there is none). */
    @JvmStatic
    fun report(): String? = SecureStore(context).lookup(BlockMixer.SUSPICIOUS_APPS_KEY)

    @JvmStatic
    fun stop() {
        ZennovoBridge.stop()
        ThreatListener.unregister(listener)
    }
}
