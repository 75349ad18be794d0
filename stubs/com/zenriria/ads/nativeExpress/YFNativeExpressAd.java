// Stand-in for the ad SDK's native express ad: see YFAd.
package com.zenriria.ads.nativeExpress;

import android.app.Activity;
import android.view.ViewGroup;
import com.zenriria.ads.YFAd;
import com.zenriria.ads.YFAdBuilder;
import com.zenriria.listener.YFNativeAdListener;

public class YFNativeExpressAd extends YFAd {
    public YFNativeExpressAd(YFAdBuilder builder, Activity activity, ViewGroup container, YFNativeAdListener listener) {
        super(builder, activity, container, listener);
    }
}
