// Stand-in for the ad SDK's interstitial ad: see YFAd.
package com.zenriria.ads.interstitial;

import android.app.Activity;
import com.zenriria.ads.YFAd;
import com.zenriria.ads.YFAdBuilder;
import com.zenriria.listener.YFInterstitialAdListener;

public class YFInterstitialAd extends YFAd {
    public YFInterstitialAd(YFAdBuilder builder, Activity activity, YFInterstitialAdListener listener) {
        super(builder, activity, null, listener);
    }
}
