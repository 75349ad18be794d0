package app.zennovo.rasp;

public final class QuadCombiner {
    /**
     * @return c - a * b + d
     */
    public static int mix(int a, int b, int c, int d) {
        return c - a * b + d;
    }
}
