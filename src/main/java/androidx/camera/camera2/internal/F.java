package androidx.camera.camera2.internal;

/**
 * R8 outline: starts a StringBuilder with the given text; callers chain append on it.
 */
public abstract class F {
    public static StringBuilder v(String str) {
        return new StringBuilder(str);
    }
}
