// Stand-in for CameraX's main object (no camera here): a type only.
package androidx.camera.core;

public final class CameraX {
}
