package com.zenriria.flutter_plugin.epressNativeView

import android.app.Activity
import android.content.Context
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.PlatformViewFactory

class ExpressNativeViewFactory(private val messenger: BinaryMessenger,
                               private val activity: () -> Activity)
    : PlatformViewFactory(StandardMessageCodec.INSTANCE) {
    override fun create(context: Context?, viewId: Int, args: Any?): PlatformView {
        // args must decode to a Map through StandardMessageCodec; null or another type throws. The
        // view is built on the activity attached now, and context is unused.
        val param = args as Map<String, Any?>
        return ExpressNativeView(activity(), messenger, viewId, param)
    }
}
