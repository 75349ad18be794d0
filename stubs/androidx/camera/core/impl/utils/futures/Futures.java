// Stand-in for CameraX's future helpers: the resolver that ties a completer to a future records
// each (future, completer) and returns its debug tag.
package androidx.camera.core.impl.utils.futures;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import com.google.common.util.concurrent.ListenableFuture;
import java.util.ArrayList;
import java.util.List;

public final class Futures {
    public static final List<Object[]> calls = new ArrayList<>();

    private Futures() {
    }

    public static Object a(ListenableFuture<?> future, CallbackToFutureAdapter.Completer<Object> completer) {
        calls.add(new Object[] {future, completer});
        return "nonCancellationPropagating[" + future + "]";
    }
}
