package app.zennovo.rasp;

public final class BitMixer {
    /**
     * @return a + b + c + d
     */
    public static int combine(int a, int b, int c, int d) {
        return a + b + c + d;
    }

    /**
     * @return a + b + c + d
     */
    public static long combine(long a, long b, long c, long d) {
        return a + b + c + d;
    }

    /**
     * @return a + b + c - d
     */
    public static int mix(int a, int b, int c, int d) {
        return a + b + c - d;
    }

    /**
     * @return a + b + c + d
     */
    public static long mix(long a, long b, long c, long d) {
        return a + b + c + d;
    }
}
