package app.zennovo.rasp;

public final class SpreadMerge {
    /**
     * @return a + b + c + d
     */
    public static long compute(long a, long b, long c, long d) {
        return a + b + c + d;
    }
}
