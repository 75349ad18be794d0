// Stand-in for the ad SDK's init config: the app id handed to YFSdk.initSdk.
package com.zenriria;

public final class AdConfig {
    public final String appId;

    private AdConfig(String appId) {
        this.appId = appId;
    }

    public static final class Builder {
        private String appId;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public AdConfig build() {
            return new AdConfig(appId);
        }
    }
}
