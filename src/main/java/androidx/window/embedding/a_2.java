package androidx.window.embedding;

public final class a_2 {
    /**
     * @return a + b + c + d
     */
    public static long c(long a, long b, long c, long d) {
        return a + b + c + d;
    }
}
