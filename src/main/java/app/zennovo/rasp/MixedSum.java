package app.zennovo.rasp;

public final class MixedSum {
    /**
     * @return c - a * b + d
     */
    public static int compute(int a, int b, int c, int d) {
        return c - a * b + d;
    }
}
