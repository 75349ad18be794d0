package app.zennovo.rasp

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import app.zennovo.rasp.security.api.SuspiciousAppDetectionConfig
import app.zennovo.rasp.security.api.ZennovoConfig
import org.json.JSONArray
import org.json.JSONObject

/** The parts of RaspStartupTask's non-production suspicious-app report. */
object BlockMixer {
    /** The store key the report is written under. */
    const val SUSPICIOUS_APPS_KEY = "suspiciousAppDetection"

    /** Whether the app was installed by one of the config's supported alternative stores. */
    @JvmStatic
    fun isInstallerInList(context: Context, config: ZennovoConfig): Boolean {
        val installer = try {
            val pm = context.packageManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                pm.getInstallSourceInfo(context.packageName).installingPackageName
            } else {
                @Suppress("DEPRECATION")
                pm.getInstallerPackageName(context.packageName)
            }
        } catch (e: PackageManager.NameNotFoundException) {
            null
        } ?: return false
        return config.supportedAltStores?.contains(installer) == true
    }

    /**
     * Scans the installed apps (all but the configured one) and reports the matches through
     * AppInfoReporter: the listed ones, those that request all the listed permissions, and those
     * the app-op check allows.
     */
    @JvmStatic
    fun buildSuspiciousAppDetectionJson(
        context: Context,
        config: ZennovoConfig,
        suspicious: SuspiciousAppDetectionConfig,
    ): JSONObject {
        val now = System.currentTimeMillis()
        @Suppress("DEPRECATION")
        val events = context.packageManager.getInstalledPackages(PackageManager.GET_PERMISSIONS)
            .filter { it.packageName != config.packageName }
            .mapNotNull { match(context, it, suspicious, now) }
        return JSONObject().also(AppInfoReporter(events)::handle)
    }

    private fun match(context: Context, info: PackageInfo, suspicious: SuspiciousAppDetectionConfig, now: Long): SuspiciousAppEvent? {
        val listed = info.packageName in suspicious.packageNames
        val requested = info.requestedPermissions.orEmpty()
        val permissions = suspicious.permissions
        val byPermissions = permissions.isNotEmpty() && permissions.all { it in requested }
        // An app the app-op check finds allowed (AppOpCheck) is reported too.
        val byAppOp = info.applicationInfo?.let { checkAppOpAllowed(it, context) } == true
        if (!listed && !byPermissions && !byAppOp) return null
        val ids = if (listed) listOf(info.packageName) else emptyList()
        val details = if (byPermissions) JSONArray(permissions.toList()) else null
        return SuspiciousAppEvent(SuspiciousAppEvent.InstalledApp(info, ids), now, details)
    }

    @JvmStatic
    fun putSuspiciousAppDetection(json: JSONObject, store: SecureStore) {
        store.put(SUSPICIOUS_APPS_KEY, json.toString())
    }

    /** Checks the config's certificate hashes again: its array is the builder's and may have changed since. */
    @JvmStatic
    fun checkConfig(config: ZennovoConfig) {
        ZennovoConfig.Builder.validateCertificateHashes(config.certificateHashes)
    }
}
