// Stand-in for CameraX's camera-device compat: the executor wrapper's task that hands a device
// error (device, error code) to the wrapped state callback.
package androidx.camera.camera2.internal.compat;

import android.hardware.camera2.CameraDevice;

public final class CameraDeviceCompat {
    private CameraDeviceCompat() {
    }

    public static final class StateCallbackExecutorWrapper {
        private final CameraDevice.StateCallback wrappedCallback;

        public StateCallbackExecutorWrapper(CameraDevice.StateCallback wrappedCallback) {
            this.wrappedCallback = wrappedCallback;
        }

        public static void b(StateCallbackExecutorWrapper wrapper, CameraDevice device, int error) {
            wrapper.wrappedCallback.onError(device, error);
        }
    }
}
