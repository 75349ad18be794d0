// Stand-in for androidx.window's sidecar backend (no sidecar): its layout-change callback
// wrapper's task records each (wrapper, layout) it is handed.
package androidx.window.layout.adapter.sidecar;

import androidx.window.layout.WindowLayoutInfo;
import java.util.ArrayList;
import java.util.List;

public final class SidecarWindowBackend {
    public static final class WindowLayoutChangeCallbackWrapper {
        public static final List<Object[]> calls = new ArrayList<>();

        public static void a(WindowLayoutChangeCallbackWrapper wrapper, WindowLayoutInfo newLayout) {
            calls.add(new Object[] {wrapper, newLayout});
        }
    }
}
