package app.zennovo.rasp;

public final class IndexFolder {
    /**
     * @return c - a * b + d
     */
    public static int fold(int a, int b, int c, int d) {
        return c - a * b + d;
    }
}
