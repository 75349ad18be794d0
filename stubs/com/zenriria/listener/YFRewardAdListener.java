// Stand-in for the ad SDK's reward video ad listener: the common callbacks, the reward and the
// end of the video.
package com.zenriria.listener;

import java.util.Map;

public interface YFRewardAdListener extends YFAdListener {
    void onReward(Map<String, Object> map);

    void onVideoComplete();
}
