package app.zennovo.rasp;

public final class LongObfuscatedOps {
    /**
     * @return a + b + c + d
     */
    public static long evaluate(long a, long b, long c, long d) {
        return a + b + c + d;
    }
}
