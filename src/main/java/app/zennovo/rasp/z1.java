package app.zennovo.rasp;

/**
 * Decode helper missing from the first commit (called as {@code z1.k} by app.checks.CheckAction),
 * written with its callers' signature: it leaves the bytes as they are.
 */
public final class z1 {
    public static void k(byte[] data, byte[] key) {
    }
}
