// Stand-in for the ad SDK's banner ad listener.
package com.zenriria.listener;

public interface YFBannerAdListener extends YFAdListener {
}
