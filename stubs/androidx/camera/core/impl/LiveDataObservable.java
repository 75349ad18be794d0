// Stand-in for CameraX's live-data observable: its fetch future's resolver keeps the completer it is
// handed and returns its debug tag, as CallbackToFutureAdapter resolvers do.
package androidx.camera.core.impl;

import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class LiveDataObservable {
    private CallbackToFutureAdapter.Completer<Object> completer;

    public static Object a(LiveDataObservable owner, CallbackToFutureAdapter.Completer<Object> completer) {
        owner.completer = completer;
        return "LiveDataObservable[" + owner + "]";
    }
}
