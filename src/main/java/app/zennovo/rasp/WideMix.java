package app.zennovo.rasp;

public final class WideMix {
    /**
     * @return a + b + c + d
     */
    public static long of(long a, long b, long c, long d) {
        return a + b + c + d;
    }
}
