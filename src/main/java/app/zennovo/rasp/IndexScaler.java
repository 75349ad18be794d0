package app.zennovo.rasp;

public final class IndexScaler {
    /**
     * @return a * b + c - d
     */
    public static int scale(int a, int b, int c, int d) {
        return a * b + c - d;
    }
}
