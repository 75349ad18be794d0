/*
 * Loads a rewarded video ad through one process-wide singleton and relays the ad's events to
 * Flutter. Either init overload stores the context and ad id, builds an ad request and creates a
 * new ad object tied to the shared listener, replacing any earlier one. The four-argument form
 * also adds a user id and reward extra data to the request. Every callback is sent through
 * FlutterAdEventPlugin.sendContent as a map tagged with this ad type and the event name.
 */
package com.zenriria.flutter_plugin.reward

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import com.zenriria.ads.YFAdBuilder
import com.zenriria.ads.reward.YFRewardAd
import com.zenriria.flutter_plugin.AdEvent
import com.zenriria.flutter_plugin.FlutterAdEventPlugin
import com.zenriria.listener.AdError
import com.zenriria.listener.YFRewardAdListener
import kotlin.properties.Delegates
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

@SuppressLint("StaticFieldLeak")
object RewardAd {
    private lateinit var context: Context
    private val TAG:String = "RewardVideoAd"
    private var adId by Delegates.notNull<String>()
    /**
     * Only the four-argument init sets this, and only that path reads it.
     */
    private lateinit var userId: String
    private lateinit var extra: MutableMap<String,String>
    private lateinit var builder:YFAdBuilder;
    private  var  rewardAd: YFRewardAd? = null;

    fun init(context: Context, adId: String){
        this.context = context;
        this.adId = adId;
        loadRewardAd();
    }

    fun init(context: Context, adId: String,extra: MutableMap<String,String>, userId: String){
        this.context = context;
        this.adId = adId;
        this.extra = extra;
        this.userId = userId;
        loadRewardAd(extra, userId);
    }

    private fun loadRewardAd(){

        builder = YFAdBuilder.Builder()
            .setAdId(adId) //设置广告代码位
            .build()
        // The stored context must be an Activity; any other Context throws ClassCastException
        // here.
        rewardAd = YFRewardAd(builder, context as Activity, yfRewardListener)

    }

    private fun loadRewardAd(extra: MutableMap<String,String>, userId: String){
        builder = YFAdBuilder.Builder()
            .setAdId(adId)
            .setUserId(userId)
            .setRewardExtraData(extra)
            .build()
        rewardAd = YFRewardAd(builder, context as Activity, yfRewardListener)
    }


    /**
     * This one listener instance serves every ad this object creates, so events from later loads
     * carry the same tag.
     */
    private var yfRewardListener: YFRewardAdListener = object : YFRewardAdListener {
        override fun onClose() {
            FlutterAdEventPlugin.sendContent(AdEvent(TAG,"onClose").toMap())
        }

        override fun onClick() {
            FlutterAdEventPlugin.sendContent(AdEvent(TAG,"onClick").toMap())
        }

        override fun onLoaded() {
            FlutterAdEventPlugin.sendContent(AdEvent(TAG,"onLoaded").toMap())
        }

        override fun onError(e: AdError?) {
            // An undispatched start runs the block right away on the calling thread, with no
            // suspension point inside.
            GlobalScope.launch(start = CoroutineStart.UNDISPATCHED) {
                coroutineScope {
                    if (e != null) {
                        FlutterAdEventPlugin.sendContent(mapOf( "adType" to TAG, "onAdMethod" to "onError","code" to e.code,"message" to e.msg))
                    } else{
                        // Error events are built directly as a map with adType, onAdMethod, code
                        // and message keys. A null error gives code 0 and a fixed message.
                        FlutterAdEventPlugin.sendContent(mapOf( "adType" to TAG, "onAdMethod" to "onError","code" to 0,"message" to "未知原因"))
                    }
                }
            }
        }

        override fun onExposure() {
            FlutterAdEventPlugin.sendContent(AdEvent(TAG,"onExposure").toMap())
        }

        override fun onReward(map: Map<String, Any>?) {
            // Only the event name is sent; the reward map from the SDK is not included.
            FlutterAdEventPlugin.sendContent(AdEvent(TAG,"onReward").toMap())
        }

        override fun onVideoComplete() {
            FlutterAdEventPlugin.sendContent(AdEvent(TAG,"onVideoComplete").toMap())
        }

    }
}
