package app.zennovo.rasp;

public final class LongMix {
    /**
     * @return a + b + c + d
     */
    public static long mix(long a, long b, long c, long d) {
        return a + b + c + d;
    }
}
