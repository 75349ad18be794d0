// Stand-in for an ad SDK's text source (com.kwad; the ad service is not rebuilt): WI hands out
// the SDK's text, which whoever drives the stand-in sets (empty until set).
package com.kwad.sdk;

public final class h_2 {
    public static String text = "";

    private h_2() {
    }

    public static String WI() {
        return text;
    }
}
