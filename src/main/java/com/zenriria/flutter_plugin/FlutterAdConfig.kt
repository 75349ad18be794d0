package com.zenriria.flutter_plugin

/**
 * Channel and view-type names. Each ad view's channel is its view type, "_" and its view id. The
 * Dart side must use exactly the same strings.
 */
class FlutterAdConfig {

    companion object {
        const val adEvent = "com.zenriria.flutter_plugin/adEvent"
        const val bannerAdView = "com.zenriria.flutter_plugin/BannerAdView"

        const val splashAdView = "com.zenriria.flutter_plugin/SplashAdView"

        const val nativeAdView = "com.zenriria.flutter_plugin/NativeExpressAdView"

        const val nativeUnifiedAD = "com.zenriria.flutter_plugin/NativeUnifiedAdView"
    }
}
