package app.zennovo.rasp;

public final class QuadSplicer {
    /**
     * @return a + b + c - d
     */
    public static int splice(int a, int b, int c, int d) {
        return a + b + c - d;
    }
}
