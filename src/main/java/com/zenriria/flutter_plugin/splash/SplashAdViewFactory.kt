package com.zenriria.flutter_plugin.splash

import android.app.Activity
import android.content.Context
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.PlatformViewFactory

/**
 * Every view gets the activity attached when it is created, instead of the context passed to
 * create().
 */
class SplashAdViewFactory(private val messenger: BinaryMessenger , private val activity: () -> Activity) : PlatformViewFactory(StandardMessageCodec.INSTANCE) {
    override fun create(context: Context?, viewId: Int, args: Any?): PlatformView {
        // The creation params must be a map that holds "adId". A null or non-map argument throws
        // here.
        val create = args as Map<String?, Any?>
        return SplashAdView(activity(), messenger, viewId, create)
    }
}
