// Stand-in for the ad SDK's native unified ad listener.
package com.zenriria.listener;

public interface YFNativeUnifiedADListener extends YFAdListener {
}
