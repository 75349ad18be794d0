// Stand-in for the ad SDK's splash ad: see YFAd.
package com.zenriria.ads.splash;

import android.app.Activity;
import android.view.ViewGroup;
import com.zenriria.ads.YFAd;
import com.zenriria.ads.YFAdBuilder;
import com.zenriria.listener.YFSplashAdListener;

public class YFSplashAd extends YFAd {
    public YFSplashAd(YFAdBuilder builder, Activity activity, ViewGroup container, YFSplashAdListener listener) {
        super(builder, activity, container, listener);
    }
}
