// Stand-in for androidx.window's embedding backend (no window extensions): its split listener
// wrapper's task records each (wrapper, split list) it is handed.
package androidx.window.embedding;

import java.util.ArrayList;
import java.util.List;

public final class ExtensionEmbeddingBackend {
    public static final class SplitListenerWrapper {
        public static final List<Object[]> calls = new ArrayList<>();

        public static void a(SplitListenerWrapper wrapper, ArrayList splitInfoList) {
            calls.add(new Object[] {wrapper, splitInfoList});
        }
    }
}
