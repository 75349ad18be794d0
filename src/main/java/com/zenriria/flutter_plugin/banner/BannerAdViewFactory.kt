package com.zenriria.flutter_plugin.banner

import android.app.Activity
import android.content.Context
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.PlatformViewFactory

class BannerAdViewFactory(private val messenger: BinaryMessenger,
                          private  val activity: () -> Activity): PlatformViewFactory(StandardMessageCodec.INSTANCE) {
    override fun create(context: Context?, viewId: Int, args: Any?): PlatformView {
        // args must decode to a Map; null or any other type throws. The view is built on the
        // activity attached now, not on context.
        var param = args as Map<String, Any?>
        return BannerAdView(activity(), messenger, viewId, param)
    }

}
