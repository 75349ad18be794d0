package com.jz.szsxj.ttyy

import android.app.Activity
import android.app.IScreenCaptureObserver
import org.robolectric.util.ReflectionHelpers

/**
 * Stand-in for the system noticing a screen capture (the device is not part of the project): as
 * Android does on a screenshot, it tells the observer the activity registered for its
 * screen-capture callbacks; the callbacks then run on their executors.
 */
object ScreenCapture {
    /** For the calls file: a capture of the last started player's activity; answers whether it had callbacks. */
    @JvmStatic
    fun take(): Boolean = take(CallsPlayer.current!!.activity)

    fun take(activity: Activity): Boolean {
        val handler = ReflectionHelpers.getField<Any?>(activity, "mScreenCaptureCallbackHandler") ?: return false
        ReflectionHelpers.getField<IScreenCaptureObserver>(handler, "mObserver").onScreenCaptured()
        return true
    }
}
