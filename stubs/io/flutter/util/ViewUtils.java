// Stand-in for Flutter's view helpers: the view visitor and the test of whether a view is of one
// of the given types.
package io.flutter.util;

import android.view.View;

public final class ViewUtils {
    private ViewUtils() {
    }

    public interface ViewVisitor {
        boolean run(View view);
    }

    public static boolean b(Class<?>[] viewTypes, View view) {
        for (Class<?> viewType : viewTypes) {
            if (viewType.isInstance(view)) {
                return true;
            }
        }
        return false;
    }
}
