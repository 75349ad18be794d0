// Stand-in for CameraX's image proxy (no camera here): an image that is closed when done with.
package androidx.camera.core;

public interface ImageProxy extends AutoCloseable {
    @Override
    void close();
}
