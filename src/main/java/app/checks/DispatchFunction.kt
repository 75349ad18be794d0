/*
 * Adapts three unrelated callbacks to one single-argument function, choosing the branch by the
 * mode fixed at construction. Each branch casts arg, lambda and captured to the types that branch
 * expects, so mode must be paired with matching objects or a ClassCastException follows. Mode 0
 * hands a device id result to a waiting thread. Mode 1 pushes screen brightness to a Flutter event
 * sink. Any other mode forwards a JavaScript prompt result.
 */
package app.checks

import android.app.Activity
import android.webkit.JsPromptResult
import app.zennovo.rasp.c2
import com.aaassseee.screen_brightness_android.ScreenBrightnessAndroidPlugin
import com.fingerprintjs.android.fingerprint.DeviceIdResult
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.EventChannel
import io.flutter.plugins.webviewflutter.ResultCompat
import io.flutter.plugins.webviewflutter.WebChromeClientProxyApi
import java.util.concurrent.CountDownLatch

class DispatchFunction(
    val mode: Int,     // 0 = device id result, 1 = screen brightness, otherwise = WebChromeClient prompt
    val lambda: Any?,
    val captured: Any?
) : Function1<Any?, Any?> {

    /**
     * Branches 0 and 1 return Unit, while the default branch returns whatever
     * WebChromeClientImpl.a returns, so the result type depends on mode.
     */
    override fun invoke(arg: Any?): Any? {
        return when (mode) {

            // ════════════════════════════════════════════════════════
            //  Mode 0 — stores the device id result and releases the latch
            // ════════════════════════════════════════════════════════
            0 -> {
                val result = arg as DeviceIdResult
                val collector = lambda as c2
                val latch = captured as CountDownLatch

                // The result is written before countDown so that a thread blocked in await on the
                // same latch sees it once the count reaches zero.
                collector.a = result
                latch.countDown()
                Unit
            }

            // ════════════════════════════════════════════════════════
            //  Mode 1 — ScreenBrightnessAndroidPlugin
            //  Reads the current brightness of the activity, stores it in the
            //  plugin's delegated property and reports it to the event sink.
            // ════════════════════════════════════════════════════════
            1 -> {
                val eventSink = arg as EventChannel.EventSink
                val binding = captured as ActivityPluginBinding
                val plugin = lambda as ScreenBrightnessAndroidPlugin

                val activity: Activity = binding.activity
                val brightness = plugin.b(activity)

                val e = plugin.e
                val h = ScreenBrightnessAndroidPlugin.h
                val property = h[0]
                // The value b computes for the bound activity goes to e.a together with the first
                // entry of h, and the same entry reads it back below.
                e.a(brightness, property)
                // While g is non-null the value is still stored, but nothing is sent to the sink.
                if (plugin.g == null) {
                    eventSink.success((e.getValue(plugin, h[0]) as Number).toFloat())
                }
                Unit
            }

            // ════════════════════════════════════════════════════════
            //  Other modes — WebChromeClientProxyApi prompt result
            // ════════════════════════════════════════════════════════
            else -> {
                val result = arg as ResultCompat
                val promptResult = captured as JsPromptResult
                val self = lambda as WebChromeClientProxyApi.WebChromeClientImpl

                WebChromeClientProxyApi.WebChromeClientImpl.a(self, promptResult, result)
            }
        }
    }
}
