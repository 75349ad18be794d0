/*
 * Hosts a native ad inside a Flutter platform view. The constructor builds a FrameLayout, reads
 * the ad id from the creation params and opens a method channel for this view, then starts loading
 * the ad into that container. The ad SDK calls back into this object as its listener. Each
 * callback is passed on to Dart as a method call on the channel.
 */
package com.zenriria.flutter_plugin.epressNativeView

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.zenriria.ads.YFAdBuilder
import com.zenriria.ads.nativeUnified.YFNativeUnified
import com.zenriria.listener.AdError
import com.zenriria.listener.YFNativeUnifiedADListener
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.platform.PlatformView
import kotlin.properties.Delegates
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

class NativeUnifiedView(var activity: Activity, messenger: BinaryMessenger?, viewId: Int, params: Map<String?, Any?>) :
    PlatformView, YFNativeUnifiedADListener {
    private var nativeUnifiedAD: YFNativeUnified? = null
    private val TAG:String = "NativeUnifiedAdView"
    /**
     * Reading this before it is assigned throws; init sets it before loadAd runs.
     */
    private var adId by Delegates.notNull<String>()
    private var mContainer: FrameLayout? = null
    var channel : MethodChannel? = null
    override fun getView(): View {
        return mContainer!!
    }

    override fun dispose() {
        mContainer?.removeAllViews();
    }
    init {
        mContainer = FrameLayout(activity)
        mContainer?.layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
        mContainer?.layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // A missing or non-string "adId" entry throws here, so the view is never built.
        adId = params["adId"] as String
        // The channel name ends with the view id, so viewId 3 gives a name ending in "_3" and each
        // view gets its own channel. With a null messenger the channel stays null and every
        // callback below is dropped.
        channel =  messenger?.let { MethodChannel(it,"com.zenriria.flutter_plugin/NativeUnifiedAdView_$viewId") }
        loadAd()
    }

    private fun loadAd() {
        val builder: YFAdBuilder = YFAdBuilder.Builder()
            .setAdId(adId) //设置广告代码位
            .build()
        nativeUnifiedAD = YFNativeUnified(builder, activity, mContainer, this)
    }


    //广告关闭
    override fun onClose() {
        channel?.invokeMethod("onClose", "")
    }
    //广告点击
    override fun onClick() {
        channel?.invokeMethod("onClick", "")
    }

    //广告加载成功
    override fun onLoaded() {
        channel?.invokeMethod("onLoaded", "")
    }

    //广告加载失败
    //广告错误
    override fun onError(error: AdError?) {
        // An undispatched start runs the block at once on the callback's thread, and nothing
        // inside suspends.
        GlobalScope.launch(start = CoroutineStart.UNDISPATCHED) {
            coroutineScope {
                if (error != null) {
                    channel?.invokeMethod("onError", mapOf( "adType" to TAG, "onAdMethod" to "onError","code" to error.code,"message" to error.msg))
                } else{
                    // A null error is sent with code 0 and a fixed fallback message.
                    channel?.invokeMethod("onError", mapOf( "adType" to TAG, "onAdMethod" to "onError","code" to 0,"message" to "未知原因"))
                }
            }

        }
    }

    //广告曝光
    override fun onExposure() {
        channel?.invokeMethod("onExposure", "")
    }
}
