package app.zennovo.rasp;

public final class ScaledDiff {
    /**
     * @return c - a * b + d
     */
    public static int of(int a, int b, int c, int d) {
        return c - a * b + d;
    }
}
