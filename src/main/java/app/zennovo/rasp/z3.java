package app.zennovo.rasp;

/** Holds the decode helper that the threat plugin's HandlerFunction calls as {@code z3.a_2.c}. */
public final class z3 {
    /**
     * Decode helper missing from the first commit, written with its callers' signature: it leaves
     * the bytes as they are.
     */
    public static final class a_2 {
        public static void c(byte[] data, byte[] key) {
        }
    }
}
