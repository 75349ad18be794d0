/*
 * Carries a callback wrapper, a camera object and an int to a deferred call: run() casts them and
 * passes them to a capture-session or device-state wrapper method.
 */
package androidx.camera.camera2.internal.compat;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;

/**
 * Runnable that forwards a camera callback to its wrapper; {@code a} selects
 * the capture session (0) or camera device callback.
 */
public final class f implements Runnable {
    public final int a;
    public final Object c;
    /**
     * Typed as AutoCloseable so one field can hold either camera object; the cast in run() must
     * match the opcode.
     */
    public final AutoCloseable d;
    public final int b;

    @Override
    public final void run() {
        switch (this.a) {
            case 0:
                CameraCaptureSessionCompat.CaptureCallbackExecutorWrapper.a((CameraCaptureSessionCompat.CaptureCallbackExecutorWrapper) this.c, (CameraCaptureSession) this.d, this.b);
                return;
            default:
                CameraDeviceCompat.StateCallbackExecutorWrapper.b((CameraDeviceCompat.StateCallbackExecutorWrapper) this.c, (CameraDevice) this.d, this.b);
                return;
        }
    }

    /**
     * The opcode comes last here but is stored in a and tested first in run().
     */
    public f(Object owner, AutoCloseable resource, int value, int opcode) {
        this.a = opcode;
        this.c = owner;
        this.d = resource;
        this.b = value;
    }
}
