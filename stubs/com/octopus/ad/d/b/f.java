// Stand-in for an ad SDK's logger (com.octopus; the ad service is not rebuilt): c keeps each
// (tag, message) line, in order.
package com.octopus.ad.d.b;

import java.util.ArrayList;
import java.util.List;

public final class f {
    public static final List<String[]> lines = new ArrayList<>();

    private f() {
    }

    public static void c(String tag, String message) {
        lines.add(new String[] {tag, message});
    }
}
