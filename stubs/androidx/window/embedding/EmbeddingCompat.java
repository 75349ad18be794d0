// Stand-in for androidx.window's EmbeddingCompat (no window extensions): the handler of its empty
// embedding-component proxy, which records each call and does nothing. Its a is static (the app
// calls it through a null Companion).
package androidx.window.embedding;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public final class EmbeddingCompat {
    public static final class Companion {
        public static final List<Object[]> calls = new ArrayList<>();

        public static Object a(Object proxy, Method method, Object[] args) {
            calls.add(new Object[] {proxy, method, args});
            return null;
        }
    }
}
