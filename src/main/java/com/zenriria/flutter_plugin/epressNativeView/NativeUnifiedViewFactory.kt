package com.zenriria.flutter_plugin.epressNativeView

import android.app.Activity
import android.content.Context
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.PlatformViewFactory

/**
 * Builds one NativeUnifiedView for each platform view request. Args are decoded with
 * StandardMessageCodec.
 */
class NativeUnifiedViewFactory(private val messenger: BinaryMessenger,  private val activity: () -> Activity) : PlatformViewFactory(
    StandardMessageCodec.INSTANCE) {

    override fun create(context: Context?, viewId: Int, args: Any?): PlatformView {
        // Args must be a map; null or other types throw. The activity attached now is used, not
        // the context passed in.
        val params = args as Map<String?, Any?>
        return NativeUnifiedView(activity(),messenger, viewId, params)
    }

}
