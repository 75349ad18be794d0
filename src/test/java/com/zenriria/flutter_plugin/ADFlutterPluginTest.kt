/*
 * Drives the ad plugin's yf_plugin method channel, its adEvent stream and its four platform views
 * in Robolectric. The ad SDK is replaced by YFSdk and YFAd, which record each ad built in
 * YFAd.BUILT and let a test fire an ad's callbacks by ad id. The tests compare the events those
 * callbacks produce with lists built by ev and err. Each platform view sends on its own channel,
 * named after its type and view id. Ads need an attached activity, and the views use whichever
 * activity is attached.
 */
package com.zenriria.flutter_plugin

import android.app.Activity
import android.os.Build
import android.widget.FrameLayout
import com.jz.szsxj.ttyy.CallsPlayer
import com.zenriria.YFSdk
import com.zenriria.ads.YFAd
import com.zenriria.ads.interstitial.YFInterstitialAd
import com.zenriria.ads.reward.YFRewardAd
import com.zenriria.listener.AdError
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The ad plugin as MainActivity adds it: yf_plugin, the adEvent stream and the four ad views. */
@RunWith(RobolectricTestRunner::class)
class ADFlutterPluginTest {
    private val p = CallsPlayer { }
    private fun call(method: String, args: Any?) = p.dart.invoke("yf_plugin", method, args)
    private fun events() = p.dart.sent(FlutterAdConfig.adEvent).map { it.payload }
    /**
     * The expected event for one callback; err adds the code and message an error carries.
     */
    private fun ev(type: String, m: String) = mapOf("adType" to type, "onAdMethod" to m)
    private fun err(type: String, code: Int, msg: String) = ev(type, "onError") + mapOf("code" to code, "message" to msg)

    @Test
    fun initAnswersFalseAtOnceForABlankAppIdElseTheSdksAnswer() {
        // Blank or missing appId answers false at once, without reaching the SDK.
        assertEquals(false, call("init", mapOf("appId" to " ")).value)
        assertEquals(false, call("init", null).value)
        val ok = call("init", mapOf("appId" to "a"))
        // A real appId leaves the reply pending until a flush; it then carries the SDK's answer.
        assertNull(ok.kind)
        p.flush()
        assertEquals(true, ok.value)
        assertEquals("a", YFSdk.config.appId)
        // Makes the SDK fail its next initialization, so the call answers false.
        YFSdk.failInit(3, "bad")
        val failed = call("init", mapOf("appId" to "a"))
        p.flush()
        assertEquals(false, failed.value)
    }

    @Test
    fun platformVersionAndUnknownMethod() {
        assertEquals("Android " + Build.VERSION.RELEASE, call("getPlatformVersion", null).value)
        // An unknown method gets a notImplemented reply.
        assertEquals("notImplemented", call("nothing", null).kind)
    }

    @Test
    fun rewardBuildsItsAdAndSendsItsEventsWhileListenedTo() {
        // This ad is shown before anyone listens to adEvent.
        call("reward", mapOf("adId" to "r0"))
        p.flush()
        p.dart.listen(FlutterAdConfig.adEvent, null)
        // The call answers "started" at once; adId, userId and extra go into the ad's builder.
        assertEquals("started", call("reward", mapOf("adId" to "r", "userId" to "u", "extra" to mapOf("k" to "v"))).value)
        val ad = YFAd.BUILT.last()
        assertTrue(ad is YFRewardAd)
        assertSame(p.activity, ad.activity)
        assertEquals(listOf("r", "u", mapOf("k" to "v")), listOf(ad.builder.adId, ad.builder.userId, ad.builder.rewardExtraData))
        // Without userId the builder gets the literal "userId".
        call("reward", mapOf("adId" to "r2", "extra" to mapOf<String, String>()))
        assertEquals("userId", YFAd.BUILT.last().builder.userId)
        // Without adId the call answers with an error text as its value, not with an error reply,
        // and no ad is built.
        assertEquals("广告位ID不能为空", call("reward", mapOf("userId" to "u")).value)
        p.flush()
        // These fire the SDK's callbacks for ad "r" in the order the expected list follows.
        YFAd.reward("r", mapOf("amount" to 1))
        YFAd.videoComplete("r")
        YFAd.click("r")
        YFAd.close("r")
        // A null error is sent with code 0 and the plugin's default message.
        YFAd.error("r", null)
        YFAd.error("r", 5, "no fill")
        // Once the stream is cancelled, the second close is not sent.
        p.dart.cancel(FlutterAdConfig.adEvent, null)
        YFAd.close("r")
        val t = "RewardVideoAd"
        assertEquals(
            listOf(ev(t, "onLoaded"), ev(t, "onExposure"), ev(t, "onLoaded"), ev(t, "onExposure"), ev(t, "onReward"),
                ev(t, "onVideoComplete"), ev(t, "onClick"), ev(t, "onClose"), err(t, 0, "未知原因"), err(t, 5, "no fill")),
            events()
        )
    }

    @Test
    fun interstitialBuildsItsAdAndSendsItsEvents() {
        p.dart.listen(FlutterAdConfig.adEvent, null)
        // Null arguments count as a missing adId.
        assertEquals("广告位ID不能为空", call("interstitial", null).value)
        assertEquals("started", call("interstitial", mapOf("adId" to "i")).value)
        assertTrue(YFAd.BUILT.last() is YFInterstitialAd)
        p.flush()
        YFAd.click("i")
        YFAd.close("i")
        YFAd.error("i", null)
        val t = "UnifiedInterstitialAd"
        assertEquals(listOf(ev(t, "onLoaded"), ev(t, "onExposure"), ev(t, "onClick"), ev(t, "onClose"), err(t, 0, "未知原因")), events())
    }

    @Test
    fun withoutAnActivityAdsAreUnavailableAndDestroyDetachesTheStream() {
        p.engine.detachFromActivity()
        // With no activity attached, both ad calls answer with the text "Activity unavailable".
        assertEquals("Activity unavailable", call("reward", mapOf("adId" to "r")).value)
        assertEquals("Activity unavailable", call("interstitial", mapOf("adId" to "i")).value)
        p.controller.pause().stop().destroy()
        // Destroying the activity detaches the stream, so listening afterwards throws
        // IllegalStateException.
        assertThrows(IllegalStateException::class.java) { p.dart.listen(FlutterAdConfig.adEvent, null) }
    }

    @Test
    fun eachAdViewShowsItsAdOnTheAttachedActivityForwardsItsCallsOnItsOwnChannelAndIsDisposed() {
        // A second activity is attached so the test can check that the views use the attached
        // activity, not the player's own.
        val other = Robolectric.buildActivity(Activity::class.java).create().get()
        p.engine.detachFromActivity()
        p.engine.attachToActivity(other)
        val views = p.engine.platformViewsController
        val types = listOf(FlutterAdConfig.bannerAdView, FlutterAdConfig.splashAdView, FlutterAdConfig.nativeAdView, FlutterAdConfig.nativeUnifiedAD)
        for ((id, type) in types.withIndex()) {
            // The view id doubles as the list index; each view is a FrameLayout holding the ad as
            // its single child.
            val view = views.createView(type, id, hashMapOf("adId" to "v", "viewWidth" to 320.0, "viewHeight" to 50.0)).view as FrameLayout
            assertEquals(1, view.childCount)
            assertSame(other, YFAd.BUILT.last().activity)
            p.flush()
            YFAd.click("v")
            YFAd.close("v")
            YFAd.error("v", AdError(4, "x"))
            YFAd.error("v", null)
            // Disposing the view removes the ad from the layout.
            views.disposeView(id)
            assertEquals(0, view.childCount)
            val sent = listOf("onLoaded", "onExposure", "onClick", "onClose", "onError", "onError")
            // The banner (id 0) sends no second onError for the null error, so its list ends one
            // entry earlier.
            assertEquals(if (id == 0) sent.dropLast(1) else sent, p.dart.sent("${type}_$id").map { it.method })
        }
        // Entry 4 on the banner channel carries the AdError's code and message.
        assertEquals(mapOf("code" to 4, "message" to "x"), p.dart.sent("${FlutterAdConfig.bannerAdView}_0")[4].payload)
        // On the native view's channel, the null error carries the adType, code 0 and the default
        // message.
        assertEquals(err("ExpressNativeView", 0, "未知原因"), p.dart.sent("${FlutterAdConfig.nativeAdView}_2")[5].payload)
        // Creating the splash view without parameters throws.
        assertThrows(RuntimeException::class.java) { views.createView(FlutterAdConfig.splashAdView, 9, hashMapOf<String, Any>()) }
    }
}
