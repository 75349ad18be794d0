/*
 * Shows a banner ad inside a Flutter platform view. The constructor reads the ad id and size from
 * the creation map, builds a FrameLayout as the view's container and opens a method channel for
 * this view id. It then creates the ad with this object as its listener. Ad callbacks are
 * forwarded to Dart over that channel, and dispose only empties the container.
 */
package com.zenriria.flutter_plugin.banner

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.zenriria.ads.YFAdBuilder
import com.zenriria.ads.banner.YFBannerAd
import com.zenriria.listener.AdError
import com.zenriria.listener.YFBannerAdListener
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.platform.PlatformView
import kotlin.properties.Delegates

class BannerAdView(activity: Activity,
                  messenger: BinaryMessenger?,
                  viewId: Int,
                  param: Map<String, Any?>)
    : PlatformView, YFBannerAdListener {
    var activity: Activity = activity
    private var yfBannerAd: YFBannerAd? = null
    private val TAG = "BannerAdView"
    /**
     * Delegates.notNull makes any read of adId before setAdId throw, so init must call setAdId
     * before loadBannerAd.
     */
    private var adId: String by Delegates.notNull()
    private var viewWidth: Float = 0f
    private var viewHeight: Float = 0f
    private var mContainer: FrameLayout? = null
    private var channel: MethodChannel? = null

    init{
        // Each cast throws if the key is missing or holds another type. A Dart int such as 320
        // arrives as an Integer and fails the Double cast, so Dart must send 320.0.
        val viewWidthDouble = param["viewWidth"] as Double
        val viewHeightDouble = param["viewHeight"] as Double
        val adId = param["adId"] as String
        setAdId(adId)
        viewWidth = viewWidthDouble.toFloat()
        viewHeight = viewHeightDouble.toFloat()
        mContainer = FrameLayout(this.activity)
        mContainer?.layoutParams?.width = ViewGroup.LayoutParams.WRAP_CONTENT
        mContainer?.layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // The name carries the view id, so view 3 uses ".../BannerAdView_3" and each Dart widget
        // gets only its own events. With a null messenger the channel stays null and every
        // callback below is dropped.
        channel = messenger?.let { MethodChannel(it, "com.zenriria.flutter_plugin/BannerAdView_$viewId") }
        loadBannerAd()
    }

    /**
     * 加载广告
     */
    private fun loadBannerAd(){
        val adBuilder = YFAdBuilder.Builder()
                .setAdId(adId)
                .build()
        // This is the only place the ad object is made. It gets the container and this view as
        // listener, so its events reach the on* methods below.
        yfBannerAd = YFBannerAd(adBuilder,this.activity, mContainer, this)
        return;
    }


    /**
     * 设置广告id
     */
    @JvmName("applyAdId")
    private fun setAdId(adIdString: String){
        // The write goes through the notNull delegate. The JvmName keeps this function's JVM name
        // apart from the setter generated for the delegated adId property.
        adId = adIdString
    }

    override fun dispose() {
        // Only the container's children are removed; the ad object and the channel are still held
        // by this view.
        mContainer?.removeAllViews()
    }

    override fun getView(): View? {
        return mContainer!!
    }

    override fun onClick() {
        // Callbacks with no data send an empty string as the argument.
        channel?.invokeMethod("onClick", "")
    }

    override fun onClose() {
        channel?.invokeMethod("onClose", "")
    }

    override fun onError(error: AdError?) {
        // A null error is not forwarded, so Dart sees nothing; otherwise it receives a map with
        // code and message.
        if ( error != null ){
            val map = mapOf("code" to error.code, "message" to error.msg)
            channel?.invokeMethod("onError", map)
        }
    }

    override fun onExposure() {
        channel?.invokeMethod("onExposure", "")
    }

    override fun onLoaded() {
        channel?.invokeMethod("onLoaded", "")
    }
}
