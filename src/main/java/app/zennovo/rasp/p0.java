package app.zennovo.rasp;

/** A pair of values, read through HandlerFunction's getters (ids 4 and 5) as {@code a} and {@code b}. */
public final class p0 {
    public final Object a;
    public final Object b;

    public p0(Object a, Object b) {
        this.a = a;
        this.b = b;
    }

    /**
     * Decode helper missing from the first commit, written with its callers' signature: it leaves
     * the bytes as they are.
     */
    public static void c(byte[] data, byte[] key) {
    }
}
