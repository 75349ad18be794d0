package app.zennovo.rasp;

public final class IndexStep {
    /**
     * @return a + b + c - d
     */
    public static int next(int a, int b, int c, int d) {
        return a + b + c - d;
    }
}
