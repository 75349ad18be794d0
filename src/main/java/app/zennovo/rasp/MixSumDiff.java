package app.zennovo.rasp;

public final class MixSumDiff {
    /**
     * @return a + b + c - d
     */
    public static int sumDiff(int a, int b, int c, int d) {
        return a + b + c - d;
    }
}
