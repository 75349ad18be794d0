package app.zennovo.rasp;

/**
 * Decode helper missing from the first commit (called as {@code d.f} by the threat plugin's
 * HandlerFunction), written with its callers' signature: it leaves the bytes as they are.
 */
public final class d {
    public static void f(byte[] data, byte[] key) {
    }
}
