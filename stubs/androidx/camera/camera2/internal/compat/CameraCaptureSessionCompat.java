// Stand-in for CameraX's capture-session compat: the executor wrapper's task that hands an aborted
// capture sequence (session, sequence id) to the wrapped capture callback.
package androidx.camera.camera2.internal.compat;

import android.hardware.camera2.CameraCaptureSession;

public final class CameraCaptureSessionCompat {
    private CameraCaptureSessionCompat() {
    }

    public static final class CaptureCallbackExecutorWrapper {
        private final CameraCaptureSession.CaptureCallback wrappedCallback;

        public CaptureCallbackExecutorWrapper(CameraCaptureSession.CaptureCallback wrappedCallback) {
            this.wrappedCallback = wrappedCallback;
        }

        public static void a(CaptureCallbackExecutorWrapper wrapper, CameraCaptureSession session, int sequenceId) {
            wrapper.wrappedCallback.onCaptureSequenceAborted(session, sequenceId);
        }
    }
}
