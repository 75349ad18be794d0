// Stand-in for an outside ad SDK's (com.byazt) display helper: dp to pixels on the context's screen.
package com.byazt.util;

import android.content.Context;

public final class DisplayUtils {
    private DisplayUtils() {
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
