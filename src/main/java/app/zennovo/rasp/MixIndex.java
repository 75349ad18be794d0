package app.zennovo.rasp;

public final class MixIndex {
    /**
     * @return a * b + c - d
     */
    public static int index(int a, int b, int c, int d) {
        return a * b + c - d;
    }
}
