package com.zenriria.flutter_plugin

import android.app.Activity

import com.zenriria.flutter_plugin.banner.BannerAdViewFactory
import com.zenriria.flutter_plugin.epressNativeView.ExpressNativeViewFactory
import com.zenriria.flutter_plugin.epressNativeView.NativeUnifiedViewFactory
import com.zenriria.flutter_plugin.splash.SplashAdViewFactory

import io.flutter.embedding.engine.plugins.FlutterPlugin

object FlutterAdViewPlugin {
    /**
     * Registers four platform-view types. Each factory reads the attached activity through
     * activity whenever it builds a view, so it keeps none and no view gets a detached one.
     */
    fun registerWith(binding: FlutterPlugin.FlutterPluginBinding, activity: () -> Activity) {
        binding.platformViewRegistry.registerViewFactory(
            FlutterAdConfig.bannerAdView, BannerAdViewFactory(
                binding.binaryMessenger, activity
            )
        )
        binding.platformViewRegistry.registerViewFactory(
            FlutterAdConfig.splashAdView, SplashAdViewFactory(
                binding.binaryMessenger, activity
            )
        )

        binding.platformViewRegistry.registerViewFactory(
            FlutterAdConfig.nativeAdView, ExpressNativeViewFactory(
                binding.binaryMessenger, activity
            )
        )

        binding.platformViewRegistry.registerViewFactory(
            FlutterAdConfig.nativeUnifiedAD, NativeUnifiedViewFactory(
                binding.binaryMessenger, activity
            )
        )
    }
}
