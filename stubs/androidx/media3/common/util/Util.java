// Stand-in for media3's Util: the task of transformFutureAsync that cancels the input future when
// the output future was cancelled.
package androidx.media3.common.util;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;

public final class Util {
    private Util() {
    }

    public static void b(SettableFuture<?> outputFuture, ListenableFuture<?> inputFuture) {
        if (outputFuture.isCancelled()) {
            inputFuture.cancel(false);
        }
    }
}
