package app.zennovo.rasp

import android.content.pm.PackageInfo
import org.json.JSONArray

/**
 * One installed app that the suspicious-app scan matched, as AppInfoReporter reports it:
 * [details] holds the matched permissions, or null when only its package name matched.
 */
class SuspiciousAppEvent(
    @JvmField val appInfo: InstalledApp,
    @JvmField val timestamp: Long,
    @JvmField val details: JSONArray?,
) {
    /** The app's package info and the listed names it matched (its package name when listed). */
    class InstalledApp(private val info: PackageInfo, private val ids: List<String>) {
        fun packageInfo(): PackageInfo = info

        fun identifiers(): List<String> = ids
    }
}
