package app.zennovo.rasp;

public final class IndexBlend {
    /**
     * @return c - a * b + d
     */
    public static int compute(int a, int b, int c, int d) {
        return c - a * b + d;
    }
}
