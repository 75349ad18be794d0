package app.zennovo.rasp

import android.content.Context
import android.content.pm.PackageManager

/** Base of the runtime info singleton (RaspConfig4); its factory reads the app's own info. */
abstract class RaspInfo {
    object AppInfoFactory {
        @JvmStatic
        fun create(context: Context, strings: ConfigHolder.StringTable): AppInfo =
            AppInfo(context.packageName, versionName(context), strings.loadStrings())

        @JvmStatic
        fun versionName(context: Context): String? = try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
    }
}
