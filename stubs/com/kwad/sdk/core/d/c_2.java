// Stand-in for an ad SDK's logger (com.kwad; the ad service is not rebuilt): d keeps each
// (tag, message) line, in order.
package com.kwad.sdk.core.d;

import java.util.ArrayList;
import java.util.List;

public final class c_2 {
    public static final List<String[]> lines = new ArrayList<>();

    private c_2() {
    }

    public static void d(String tag, String message) {
        lines.add(new String[] {tag, message});
    }
}
