// Stand-in for the ad SDK's reward video ad: see YFAd.
package com.zenriria.ads.reward;

import android.app.Activity;
import com.zenriria.ads.YFAd;
import com.zenriria.ads.YFAdBuilder;
import com.zenriria.listener.YFRewardAdListener;

public class YFRewardAd extends YFAd {
    public YFRewardAd(YFAdBuilder builder, Activity activity, YFRewardAdListener listener) {
        super(builder, activity, null, listener);
    }
}
