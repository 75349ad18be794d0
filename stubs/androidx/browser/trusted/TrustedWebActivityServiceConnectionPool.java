// Stand-in for androidx.browser's connection pool to trusted web activity services (no service is
// bound): its R8-named task records each (pool, origin) it is handed.
package androidx.browser.trusted;

import android.net.Uri;
import java.util.ArrayList;
import java.util.List;

public final class TrustedWebActivityServiceConnectionPool {
    public static final List<Object[]> calls = new ArrayList<>();

    public static void a(TrustedWebActivityServiceConnectionPool pool, Uri origin) {
        calls.add(new Object[] {pool, origin});
    }
}
