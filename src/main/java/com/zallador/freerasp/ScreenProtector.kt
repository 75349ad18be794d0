package com.zallador.freerasp

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.zennovo.rasp.ZennovoRuntime

/**
 * Reports screen captures of the app's activities (API 34 and later) as threats through the
 * SDK's broadcaster. [enable] registers a screen-capture callback on the plugin's activity and,
 * through the application's lifecycle callbacks, on each activity while it is started.
 */
object ScreenProtector {
    /** The threat a screen capture is reported as. */
    const val THREAT = "screenCapture"

    /** The plugin's activity, set while the plugin is attached to it. */
    @JvmStatic
    var activity: Activity? = null

    private var application: Application? = null
    private val watched = HashSet<Activity>()

    private val callback = Activity.ScreenCaptureCallback {
        val broadcaster = ZennovoRuntime.instance?.broadcaster ?: return@ScreenCaptureCallback
        broadcaster.sendThreat(THREAT, broadcaster.store.currentId())
    }

    private val lifecycle = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityStarted(activity: Activity) = watch(activity)

        override fun onActivityStopped(activity: Activity) {
            if (watched.remove(activity)) activity.unregisterScreenCaptureCallback(callback)
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

        override fun onActivityResumed(activity: Activity) {}

        override fun onActivityPaused(activity: Activity) {}

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

        override fun onActivityDestroyed(activity: Activity) {}
    }

    @JvmStatic
    fun enable() {
        val current = activity ?: return
        val app = current.application
        if (application !== app) {
            application?.unregisterActivityLifecycleCallbacks(lifecycle)
            watched.clear()
            app.registerActivityLifecycleCallbacks(lifecycle)
            application = app
        }
        watch(current)
    }

    private fun watch(activity: Activity) {
        if (watched.add(activity)) activity.registerScreenCaptureCallback(activity.mainExecutor, callback)
    }
}
