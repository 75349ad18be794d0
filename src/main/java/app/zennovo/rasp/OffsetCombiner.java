package app.zennovo.rasp;

public final class OffsetCombiner {
    /**
     * @return a + b + c - d
     */
    public static int combine(int a, int b, int c, int d) {
        return a + b + c - d;
    }
}
