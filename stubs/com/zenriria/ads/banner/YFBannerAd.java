// Stand-in for the ad SDK's banner ad: see YFAd.
package com.zenriria.ads.banner;

import android.app.Activity;
import android.view.ViewGroup;
import com.zenriria.ads.YFAd;
import com.zenriria.ads.YFAdBuilder;
import com.zenriria.listener.YFBannerAdListener;

public class YFBannerAd extends YFAd {
    public YFBannerAd(YFAdBuilder builder, Activity activity, ViewGroup container, YFBannerAdListener listener) {
        super(builder, activity, container, listener);
    }
}
