package app.zennovo.rasp;

public final class LongCombiner {
    /**
     * @return a + b + c + d
     */
    public static long combine(long a, long b, long c, long d) {
        return a + b + c + d;
    }
}
