// Stand-in for the ad SDK's splash ad listener.
package com.zenriria.listener;

public interface YFSplashAdListener extends YFAdListener {
}
