/*
 * A singleton creates an SDK interstitial ad and relays its events to Flutter through
 * FlutterAdEventPlugin.sendContent. init stores the context and ad id, then builds the ad with a
 * single shared listener. Calling init again overwrites the stored values and replaces the ad
 * instance. Most callbacks send the map from AdEvent(TAG, name). Errors instead send a map with
 * the code and message.
 */
package com.zenriria.flutter_plugin.unifiedInterstitial

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import com.zenriria.ads.YFAdBuilder
import com.zenriria.ads.interstitial.YFInterstitialAd
import com.zenriria.flutter_plugin.AdEvent
import com.zenriria.flutter_plugin.FlutterAdEventPlugin
import com.zenriria.listener.AdError
import com.zenriria.listener.YFInterstitialAdListener
import kotlin.properties.Delegates
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * The lint warning is suppressed because this object keeps a Context in a static field.
 */
@SuppressLint("StaticFieldLeak")
object UnifiedInterstitialAd {
    internal val TAG = "UnifiedInterstitialAd"
    /**
     * This is read only by loadAd, which only init calls, and init assigns it first.
     */
    private lateinit var context: Context
    private lateinit var builder: YFAdBuilder
    private var adId: String by Delegates.notNull()
    /**
     * This holds the most recently created ad; each init replaces it.
     */
    private var halfUnifiedInterstitial: YFInterstitialAd? = null

    private val yfInterstitialAdListener = object : YFInterstitialAdListener {
        override fun onLoaded() {
            FlutterAdEventPlugin.sendContent(AdEvent(TAG,"onLoaded").toMap())
        }

        override fun onExposure() {
            FlutterAdEventPlugin.sendContent(AdEvent(TAG,"onExposure").toMap())
        }

        override fun onClose() {
            FlutterAdEventPlugin.sendContent(AdEvent(TAG,"onClose").toMap())
        }

        override fun onClick() {
            FlutterAdEventPlugin.sendContent(AdEvent(TAG,"onClick").toMap())
        }

        // The coroutine starts on the caller's thread without suspending. A null error is sent
        // with code 0 and a fixed message.
        override fun onError(e: AdError?) {
            GlobalScope.launch(start= CoroutineStart.UNDISPATCHED) {
                coroutineScope {
                    if (e != null) {
                        FlutterAdEventPlugin.sendContent(
                            mapOf(
                                "adType" to (TAG),
                                "onAdMethod" to ("onError"),
                                "code" to e.code,
                                "message" to e.msg
                            )
                        )
                    } else {
                        FlutterAdEventPlugin.sendContent(
                            mapOf(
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

    }

    private fun loadAd() {
        builder = YFAdBuilder.Builder().setAdId(adId).build()
        // The cast throws ClassCastException unless init was given an Activity, and no ad is
        // created in that case.
        halfUnifiedInterstitial = YFInterstitialAd(builder, context as Activity, yfInterstitialAdListener)

    }


    /**
     * Both fields must be assigned before loadAd, since it reads adId and context.
     */
    fun init(context: Context, adId: String) {
        this.context = context
        this.adId = adId
        loadAd()
    }
}
