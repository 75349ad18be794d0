package app.zennovo.rasp;

public final class IndexMix {
    /**
     * @return a * b + c - d
     */
    public static int mix(int a, int b, int c, int d) {
        return a * b + c - d;
    }
}
