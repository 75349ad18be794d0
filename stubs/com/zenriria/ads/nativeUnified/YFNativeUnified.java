// Stand-in for the ad SDK's native unified ad: see YFAd.
package com.zenriria.ads.nativeUnified;

import android.app.Activity;
import android.view.ViewGroup;
import com.zenriria.ads.YFAd;
import com.zenriria.ads.YFAdBuilder;
import com.zenriria.listener.YFNativeUnifiedADListener;

public class YFNativeUnified extends YFAd {
    public YFNativeUnified(YFAdBuilder builder, Activity activity, ViewGroup container, YFNativeUnifiedADListener listener) {
        super(builder, activity, container, listener);
    }
}
