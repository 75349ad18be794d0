package app.zennovo.rasp;

public final class QuadIntOps {
    /**
     * @return a + b + c - d
     */
    public static int evaluate(int a, int b, int c, int d) {
        return a + b + c - d;
    }
}
