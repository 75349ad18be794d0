package app.zennovo.rasp;

public final class MixedLongSum {
    /**
     * @return a + b + c + d
     */
    public static long apply(long a, long b, long c, long d) {
        return a + b + c + d;
    }
}
