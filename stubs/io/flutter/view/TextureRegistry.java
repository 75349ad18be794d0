// Stand-in for Flutter's texture registry.
package io.flutter.view;

import android.graphics.SurfaceTexture;

/**
 * Only createSurfaceTexture; Flutter's has more.
 */
public interface TextureRegistry {
    SurfaceTextureEntry createSurfaceTexture();

    interface SurfaceTextureEntry {
        long id();

        SurfaceTexture surfaceTexture();

        void release();
    }
}
