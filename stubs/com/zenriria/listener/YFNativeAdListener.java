// Stand-in for the ad SDK's native express ad listener.
package com.zenriria.listener;

public interface YFNativeAdListener extends YFAdListener {
}
