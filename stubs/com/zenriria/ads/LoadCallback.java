// Stand-in for the ad SDK's load callback, told when an ad fails to load.
package com.zenriria.ads;

import com.zenriria.listener.AdError;

public interface LoadCallback {
    void loadFailed(AdError error);
}
