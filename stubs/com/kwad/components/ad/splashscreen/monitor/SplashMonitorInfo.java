// Stand-in for an ad SDK's splash monitor record (com.kwad; the ad service is not rebuilt): it
// keeps the status set on it.
package com.kwad.components.ad.splashscreen.monitor;

public final class SplashMonitorInfo {
    private int status;

    public SplashMonitorInfo setStatus(int status) {
        this.status = status;
        return this;
    }
}
