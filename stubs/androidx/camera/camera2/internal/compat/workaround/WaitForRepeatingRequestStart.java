// Stand-in for CameraX's repeating-request workaround: its future's resolver keeps the completer it is
// handed and returns its debug tag, as CallbackToFutureAdapter resolvers do.
package androidx.camera.camera2.internal.compat.workaround;

import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class WaitForRepeatingRequestStart {
    private CallbackToFutureAdapter.Completer<Object> completer;

    public static Object b(WaitForRepeatingRequestStart owner, CallbackToFutureAdapter.Completer<Object> completer) {
        owner.completer = completer;
        return "WaitForRepeatingRequestStart[" + owner + "]";
    }
}
