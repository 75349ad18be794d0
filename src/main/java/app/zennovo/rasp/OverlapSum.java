package app.zennovo.rasp;

public final class OverlapSum {
    /**
     * @return a + b + c - d
     */
    public static int compute(int a, int b, int c, int d) {
        return a + b + c - d;
    }
}
