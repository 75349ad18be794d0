// Stand-in for media3's 360-degree video view (nothing is drawn): the task that takes a new
// surface texture, makes the video surface from it and releases the previous pair.
package androidx.media3.exoplayer.video.spherical;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLSurfaceView;
import android.view.Surface;

public final class SphericalGLSurfaceView extends GLSurfaceView {
    private SurfaceTexture surfaceTexture;
    private Surface surface;

    public SphericalGLSurfaceView(Context context) {
        super(context);
    }

    public static void b(SphericalGLSurfaceView view, SurfaceTexture surfaceTexture) {
        SurfaceTexture oldSurfaceTexture = view.surfaceTexture;
        Surface oldSurface = view.surface;
        view.surfaceTexture = surfaceTexture;
        view.surface = new Surface(surfaceTexture);
        if (oldSurfaceTexture != null) {
            oldSurfaceTexture.release();
        }
        if (oldSurface != null) {
            oldSurface.release();
        }
    }
}
