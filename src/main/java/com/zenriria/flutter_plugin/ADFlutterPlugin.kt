/*
 * Bridges Dart and the ad SDK. A method channel named yf_plugin carries init, reward, interstitial
 * and version calls, and an event plugin and the platform-view factories are set up alongside it.
 * Engine attach must come before activity attach, because the view factories are registered with
 * the binding stored in onAttachedToEngine. Activity callbacks set and clear the current activity
 * field, and the reward and interstitial calls need it to start an ad.
 */
package com.zenriria.flutter_plugin

import android.app.Activity
import android.content.Context
import android.os.Build

import com.zenriria.AdConfig
import com.zenriria.YFSdk
import com.zenriria.flutter_plugin.reward.RewardAd
import com.zenriria.flutter_plugin.unifiedInterstitial.UnifiedInterstitialAd

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import java.util.concurrent.atomic.AtomicBoolean

class ADFlutterPlugin : FlutterPlugin, MethodChannel.MethodCallHandler, ActivityAware {
    private lateinit var channel: MethodChannel
    private var mFlutterPluginBinding: FlutterPlugin.FlutterPluginBinding? = null
    private var applicationContext: Context? = null
    /**
     * Set on attach and reattach and cleared by both detach callbacks; while it is null, no ad
     * that needs an activity can start.
     */
    private var mActivity: Activity? = null
    private val eventPlugin = FlutterAdEventPlugin()

    // Answers the init call only once, whichever SDK callback comes first
    private fun replyOnce(reply: AtomicBoolean, result: MethodChannel.Result, success: Boolean) {
        if (reply.compareAndSet(false, true)) {
            result.success(success)
        }
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        mActivity = binding.activity

        // The lambda reads mActivity each time a view is built, so views always get the activity
        // attached at that moment, and building one with no activity attached throws.
        FlutterAdViewPlugin.registerWith(
            mFlutterPluginBinding!!
        ) { mActivity!! }
    }

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        channel = MethodChannel(flutterPluginBinding.binaryMessenger, "yf_plugin")
        channel.setMethodCallHandler(this)
        applicationContext = flutterPluginBinding.applicationContext

        this.mFlutterPluginBinding = flutterPluginBinding;
        eventPlugin.onAttachedToEngine(
            flutterPluginBinding
        )
    }

    override fun onDetachedFromActivity() {
        mActivity = null
    }

    override fun onDetachedFromActivityForConfigChanges() {
        mActivity = null
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel.setMethodCallHandler(null)
        eventPlugin.onDetachedFromEngine(binding)
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "init" -> {
                val appId = call.argument<String>("appId")
                // A missing or blank appId answers false at once, and the SDK is never called.
                if (appId.isNullOrBlank()) {
                    result.success(false)
                    return
                }

                val adConfig = if (appId != null) {
                    AdConfig.Builder()
                        .appId(appId)
                        .build()
                } else {
                    null
                }
                // Each init call gets its own new flag, so an earlier call's reply never blocks a
                // later call's reply.
                val reply = AtomicBoolean(false)
                YFSdk.initSdk(applicationContext, adConfig, object : YFSdk.InitCallback {
                    override fun success() {
                        replyOnce(reply, result, true)
                    }

                    override fun fail(code: Int, message: String?) {
                        replyOnce(reply, result, false)
                    }
                })
            }

            "reward" -> {
                val adId = call.argument<String>("adId")
                val params: MutableMap<String, String>? = call.argument("extra")
                // If Dart sends no userId, the literal string "userId" is passed on instead.
                val userId = call.argument<String>("userId") ?: "userId"

                params.toString()

                // Every branch replies with success, errors included, so Dart tells outcomes apart
                // by the returned string and not by a channel error.
                if (adId == null) {
                    result.success("广告位ID不能为空")
                } else {
                    mActivity?.run {
                        // With extras, the four-argument overload also gets userId; without
                        // extras, userId is not passed at all.
                        if (params != null) {
                            RewardAd.init(this, adId, params, userId)
                        } else {
                            RewardAd.init(this, adId)
                        }
                        // The reply is sent as soon as RewardAd.init returns, not from any ad
                        // callback.
                        result.success("started")
                    } ?: run {
                        result.success("Activity unavailable")
                    }
                }
            }

            "interstitial" -> {
                val adId = call.argument<String>("adId")

                if (adId == null) {
                    result.success("广告位ID不能为空")
                } else {
                    mActivity?.run {
                        UnifiedInterstitialAd.init(this, adId)
                        result.success("started")
                    } ?: run {
                        result.success("Activity unavailable")
                    }
                }
            }

            "getPlatformVersion" -> {
                result.success("Android ${android.os.Build.VERSION.RELEASE}")
            }

            else -> {
                // Method names not handled above get notImplemented.
                result.notImplemented()
            }
        }
    }

    /**
     * Reattaching after a config change only updates the activity, because the factories
     * registered earlier keep reading it through the lambda.
     */
    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        mActivity = binding.activity
    }
}
