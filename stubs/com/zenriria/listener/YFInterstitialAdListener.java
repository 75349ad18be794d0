// Stand-in for the ad SDK's interstitial ad listener.
package com.zenriria.listener;

public interface YFInterstitialAdListener extends YFAdListener {
}
