// Stand-in for the ad SDK's ads (the ad service is not rebuilt). Every ad built is kept in
// BUILT; a view ad puts one plain child view in its container; once built, an ad reports
// onLoaded then onExposure on the main looper. The static triggers set off, on the latest ad
// built for an ad slot id, what a user's taps and the ad network would.
package com.zenriria.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import com.zenriria.listener.AdError;
import com.zenriria.listener.YFAdListener;
import com.zenriria.listener.YFRewardAdListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class YFAd {
    public static final List<YFAd> BUILT = new ArrayList<>();

    public final YFAdBuilder builder;
    public final Activity activity;
    public final ViewGroup container;
    private final YFAdListener listener;

    protected YFAd(YFAdBuilder builder, Activity activity, ViewGroup container, YFAdListener listener) {
        this.builder = builder;
        this.activity = activity;
        this.container = container;
        this.listener = listener;
        BUILT.add(this);
        if (container != null) {
            container.addView(new View(activity));
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onLoaded();
            listener.onExposure();
        });
    }

    private static YFAdListener find(String adId) {
        for (int i = BUILT.size() - 1; i >= 0; i--) {
            if (BUILT.get(i).builder.adId.equals(adId)) {
                return BUILT.get(i).listener;
            }
        }
        throw new IllegalStateException("No ad built for " + adId);
    }

    public static void click(String adId) {
        find(adId).onClick();
    }

    public static void close(String adId) {
        find(adId).onClose();
    }

    public static void error(String adId, AdError error) {
        find(adId).onError(error);
    }

    public static void error(String adId, int code, String msg) {
        find(adId).onError(new AdError(code, msg));
    }

    public static void reward(String adId, Map<String, Object> map) {
        ((YFRewardAdListener) find(adId)).onReward(map);
    }

    public static void videoComplete(String adId) {
        ((YFRewardAdListener) find(adId)).onVideoComplete();
    }
}
