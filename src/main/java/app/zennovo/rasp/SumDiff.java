package app.zennovo.rasp;

public final class SumDiff {
    /**
     * @return a + b + c - d
     */
    public static int of(int a, int b, int c, int d) {
        return a + b + c - d;
    }
}
