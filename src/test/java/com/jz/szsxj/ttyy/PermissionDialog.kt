package com.jz.szsxj.ttyy

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import org.robolectric.Shadows.shadowOf

/**
 * Stand-in for Android's permission dialog (the device is not part of the project): the user
 * allows the listed permissions and denies the rest; the answer for each permission comes from
 * the shadow application's grants, and reaches the activity as Android's own result does.
 */
object PermissionDialog {
    /** For the calls file: answers the request of the last started player's activity. */
    @JvmStatic
    fun answer(allowed: List<String>) = answer(CallsPlayer.current!!.activity, allowed)

    fun answer(activity: Activity, allowed: List<String>) {
        val request = shadowOf(activity).nextStartedActivityForResult
        val names = request.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)!!
        shadowOf(activity.application).grantPermissions(*allowed.toTypedArray())
        val results = names.map { activity.checkSelfPermission(it) }.toIntArray()
        shadowOf(activity).receiveResult(
            request.intent, Activity.RESULT_OK,
            Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results),
        )
    }
}
