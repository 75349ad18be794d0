package app.zennovo.rasp;

public final class x0 {
    /**
     * @return a + b + c + d
     */
    public static long a(long a, long b, long c, long d) {
        return a + b + c + d;
    }
}
