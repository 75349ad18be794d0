// Stand-in for androidx.window's embedding adapter: its two rule predicates, true when the parent
// window's bounds are not empty and meet the rule's least width and smallest width.
package androidx.window.embedding;

import android.content.Context;
import android.graphics.Rect;
import android.view.WindowMetrics;

public final class EmbeddingAdapter {
    private EmbeddingAdapter() {
    }

    public static boolean b(SplitPlaceholderRule rule, Context context, WindowMetrics windowMetrics) {
        return fits(rule, context, windowMetrics);
    }

    public static boolean g(SplitPairRule rule, Context context, WindowMetrics windowMetrics) {
        return fits(rule, context, windowMetrics);
    }

    private static boolean fits(SplitRule rule, Context context, WindowMetrics windowMetrics) {
        Rect bounds = windowMetrics.getBounds();
        float density = context.getResources().getDisplayMetrics().density;
        int width = bounds.width();
        int height = bounds.height();
        if (width == 0 || height == 0) {
            return false;
        }
        return (rule.minWidthDp == 0 || width >= rule.minWidthDp * density)
                && (rule.minSmallestWidthDp == 0 || Math.min(width, height) >= rule.minSmallestWidthDp * density);
    }
}
