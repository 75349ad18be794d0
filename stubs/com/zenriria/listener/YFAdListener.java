// Stand-in for the ad SDK's listeners: the callbacks every ad reports.
package com.zenriria.listener;

public interface YFAdListener {
    void onLoaded();

    void onExposure();

    void onClick();

    void onClose();

    void onError(AdError error);
}
