// Stand-in for the ad SDK's ad request: the ad slot id, the user id and the reward's extra data.
package com.zenriria.ads;

import java.util.Map;

public final class YFAdBuilder {
    public final String adId;
    public final String userId;
    public final Map<String, String> rewardExtraData;

    private YFAdBuilder(Builder b) {
        adId = b.adId;
        userId = b.userId;
        rewardExtraData = b.rewardExtraData;
    }

    public static final class Builder {
        private String adId;
        private String userId;
        private Map<String, String> rewardExtraData;

        public Builder setAdId(String adId) {
            this.adId = adId;
            return this;
        }

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder setRewardExtraData(Map<String, String> rewardExtraData) {
            this.rewardExtraData = rewardExtraData;
            return this;
        }

        public YFAdBuilder build() {
            return new YFAdBuilder(this);
        }
    }
}
