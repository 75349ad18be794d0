/*
 * Hosts an SDK splash ad inside a Flutter platform view and reports the ad's events back to Dart.
 * Construction creates a FrameLayout container, reads the ad id from the creation params and opens
 * a method channel for this view. It then builds the SDK splash ad with that container and this
 * object as its listener. Each listener callback sends its own method name over the channel.
 * Errors are sent as a map holding the type, method, code and message.
 */
package com.zenriria.flutter_plugin.splash

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.zenriria.ads.YFAdBuilder
import com.zenriria.ads.splash.YFSplashAd
import com.zenriria.listener.AdError
import com.zenriria.listener.YFSplashAdListener
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.platform.PlatformView
import kotlin.properties.Delegates
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

class SplashAdView(var activity: Activity, messenger: BinaryMessenger?, i: Int, param: Map<String?, Any?>) :
    PlatformView, YFSplashAdListener {
    val TAG = "SplashAdView"
    private var mContainer: FrameLayout? = null
    /**
     * The notNull delegate throws if adId is read before it is assigned, so init sets it before
     * loadAd reads it.
     */
    private var adId: String by Delegates.notNull()
    /**
     * This stays null when no messenger is given; every callback uses a safe call, so events are
     * then dropped silently.
     */
    var channel: MethodChannel? = null
    private var splashAd: YFSplashAd? = null

    init {
        mContainer = FrameLayout(activity)
        mContainer?.layoutParams?.width = ViewGroup.LayoutParams.WRAP_CONTENT
        mContainer?.layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // The cast throws if "adId" is missing or is not a String, so the view fails to be
        // created.
        adId = param["adId"] as String
        channel = messenger?.let {
            // The view id is added to the channel name so each Dart widget gets only its own
            // view's events.
            MethodChannel(
                it, "com.zenriria.flutter_plugin/SplashAdView_$i"
            )
        }
        // This must run last, because the SDK is given this object as listener and the callbacks
        // need the channel to be set already.
        loadAd()

    }


    private fun loadAd() {
        val builder = YFAdBuilder.Builder().setAdId(adId).build()
        splashAd = mContainer?.let { YFSplashAd(builder, activity, it, this) }
    }

    override fun dispose() {
        mContainer?.removeAllViews()
    }


    override fun getView(): View {
        // The assertion holds because init always assigns the container.
        return mContainer!!
    }


    override fun onClick() {
        channel?.invokeMethod("onClick", "")
    }

    override fun onClose() {
        channel?.invokeMethod("onClose", "")
    }

    /**
     * With UNDISPATCHED, the coroutine body starts at once on the calling thread, and nothing
     * inside it suspends.
     */
    override fun onError(e: AdError?) {
        GlobalScope.launch(start = CoroutineStart.UNDISPATCHED) {
            coroutineScope {
                if (e != null) {
                    channel?.invokeMethod(
                        "onError", mapOf(
                            "adType" to (TAG),
                            "onAdMethod" to ("onError"),
                            "code" to e.code,
                            "message" to e.msg
                        )
                    )
                } else {
                    // A null error is still reported, with code 0 and a fixed message.
                    channel?.invokeMethod(
                        "onError", mapOf(
                            "adType" to (TAG),
                            "onAdMethod" to ("onError"),
                            "code" to 0,
                            "message" to ("未知原因")
                        )
                    )
                }
            }
        }
    }

    override fun onExposure() {
        channel?.invokeMethod("onExposure", "")
    }

    override fun onLoaded() {
        channel?.invokeMethod("onLoaded", "")
    }
}
