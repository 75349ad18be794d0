package app.zennovo.rasp;

public final class MixScaledDiff {
    /**
     * @return c - a * b + d
     */
    public static int scaledDiff(int a, int b, int c, int d) {
        return c - a * b + d;
    }
}
