/*
 * Reads the app's version code and opens the private preferences file that holds pending-patch and
 * boot-failure state.
 */
package com.selsario.selsario

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build

object PatcherConfig {
    private const val PREFS_NAME = "selsario_prefs"

    /** Returns the app's version code, or -1 when the package cannot be found. */
    fun getVersionCode(context: Context): Long =
        try {
            val pInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            // Android P added the 64-bit longVersionCode; older releases only offer the int
            // versionCode, widened here to Long.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                pInfo.longVersionCode
            } else {
                @Suppress("DEPRECATION")
                pInfo.versionCode.toLong()
            }
        } catch (e: PackageManager.NameNotFoundException) {
            -1L
        }

    /**
     * Every caller gets the same named store, so its values are shared.
     */
    fun getPatcherPreferences(context: Context): SharedPreferences =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
}
