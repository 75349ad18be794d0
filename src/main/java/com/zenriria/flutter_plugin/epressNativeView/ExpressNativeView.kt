/*
 * Shows a native express ad inside a Flutter platform view. The constructor builds a FrameLayout
 * container, stores the ad id from the creation map and opens a method channel named with the view
 * id. It then creates the ad with this object as listener. Callbacks go to Dart over that channel.
 * Errors send a map tagged with adType and onAdMethod, and a null error still produces a report.
 */
package com.zenriria.flutter_plugin.epressNativeView

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.zenriria.ads.YFAdBuilder
import com.zenriria.ads.nativeExpress.YFNativeExpressAd
import com.zenriria.listener.AdError
import com.zenriria.listener.YFNativeAdListener
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.platform.PlatformView
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlin.properties.Delegates

class ExpressNativeView(activity: Activity,
                        messenger: BinaryMessenger?,
                        viewId: Int,
                        param: Map<String, Any?>)
        : PlatformView, YFNativeAdListener {

    var activity: Activity = activity
    private var nativeAd: YFNativeExpressAd? = null
    private val TAG = "ExpressNativeView"
    /**
     * Reading adId before setAdId assigns it throws, so init must call setAdId before loadAd.
     */
    private var adId: String by Delegates.notNull()
    private var mContainer: FrameLayout? = null
    private var channel: MethodChannel? = null

    init {
        mContainer = FrameLayout(this.activity)
        mContainer?.layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
        mContainer?.layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // This throws if "adId" is missing or is not a String, and the view is then never created.
        val adId = param["adId"] as String
        param.toString()
        setAdId(adId)
        // The channel name ends with the view id, so view 5 uses ".../NativeExpressAdView_5". With
        // a null messenger every callback is dropped.
        channel = messenger?.let { MethodChannel(it, "com.zenriria.flutter_plugin/NativeExpressAdView_$viewId") }
        loadAd()
    }

    /**
     * 加载广告
     */
    private fun loadAd(){
        val adBuilder = YFAdBuilder.Builder()
                .setAdId(adId)
                .build()
        // The container and this listener are handed to the ad object here, so its events arrive
        // at the on* methods below.
        nativeAd = YFNativeExpressAd(adBuilder,this.activity, mContainer, this)

    }

    /**
     * 设置广告id
     */
    @JvmName("applyAdId")
    private fun setAdId(adIdString: String){
        // The JvmName keeps this function apart from the setter generated for the delegated adId
        // property.
        adId = adIdString
    }

    override fun dispose() {
        // Only the container's children are removed; nativeAd and channel stay referenced.
        mContainer?.removeAllViews()
    }

    override fun getView(): View? {
        return mContainer!!
    }

    override fun onClick() {
        channel?.invokeMethod("onClick", "")
    }

    override fun onClose() {
        channel?.invokeMethod("onClose", "")
    }

    override fun onError(error: AdError?) {
        // With UNDISPATCHED the block starts on the caller's thread, and nothing in it suspends.
        // So invokeMethod runs before launch returns, on the thread that reported the error.
        GlobalScope.launch(start = CoroutineStart.UNDISPATCHED) {
            coroutineScope {
                if ( error != null ){
                    // adType is always "ExpressNativeView", taken from TAG, so Dart can tell which
                    // ad kind failed.
                    val map = mapOf(
                            "adType" to TAG,
                            "onAdMethod" to  "onError",
                            "code" to error.code,
                            "message" to error.msg
                    )
                    channel?.invokeMethod("onError", map)
                }else{
                    // A null error still reaches Dart, with code 0 and a fixed message in place of
                    // the missing error fields.
                    val map = mapOf(
                            "adType" to TAG,
                            "onAdMethod" to  "onError",
                            "code" to  0,
                            "message" to "未知原因"
                    )
                    channel?.invokeMethod("onError", map)
                }
            }
        }
    }

    override fun onExposure() {
        // Callbacks without data send an empty string as the argument.
        channel?.invokeMethod("onExposure", "")
    }

    override fun onLoaded() {
        channel?.invokeMethod("onLoaded", "")
    }
}
