package app.zennovo.rasp;

public final class OpaqueOffset {
    /**
     * @return a + b + c - d
     */
    public static int apply(int a, int b, int c, int d) {
        return a + b + c - d;
    }
}
