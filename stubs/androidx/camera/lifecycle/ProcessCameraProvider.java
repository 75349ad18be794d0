// Stand-in for CameraX's process camera provider: the step of getInstance that binds the one
// provider to the application context and the CameraX instance and hands it on.
package androidx.camera.lifecycle;

import android.content.Context;
import androidx.camera.core.CameraX;

public final class ProcessCameraProvider {
    private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();
    private Context context;
    private CameraX cameraX;

    private ProcessCameraProvider() {
    }

    public static ProcessCameraProvider e(Context context, CameraX cameraX) {
        INSTANCE.context = context;
        INSTANCE.cameraX = cameraX;
        return INSTANCE;
    }
}
