// Stand-in for CameraX's camera repository: its deinit future's resolver keeps the completer it is
// handed and returns its debug tag, as CallbackToFutureAdapter resolvers do.
package androidx.camera.core.impl;

import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class CameraRepository {
    private CallbackToFutureAdapter.Completer<Object> completer;

    public static Object b(CameraRepository owner, CallbackToFutureAdapter.Completer<Object> completer) {
        owner.completer = completer;
        return "CameraRepository[" + owner + "]";
    }
}
