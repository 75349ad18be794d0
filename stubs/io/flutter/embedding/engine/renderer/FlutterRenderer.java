// Stand-in for the engine's renderer as a texture registry: ids rise from 0 over real
// SurfaceTextures; released ids are kept so a run can tell what was let go.
package io.flutter.embedding.engine.renderer;

import android.graphics.SurfaceTexture;
import io.flutter.view.TextureRegistry;
import java.util.ArrayList;
import java.util.List;

public class FlutterRenderer implements TextureRegistry {
    public final List<Long> released = new ArrayList<>();
    private long nextId;

    @Override
    public SurfaceTextureEntry createSurfaceTexture() {
        final long id = nextId++;
        final SurfaceTexture texture = new SurfaceTexture(0);
        return new SurfaceTextureEntry() {
            @Override
            public long id() {
                return id;
            }

            @Override
            public SurfaceTexture surfaceTexture() {
                return texture;
            }

            @Override
            public void release() {
                texture.release();
                released.add(id);
            }
        };
    }
}
