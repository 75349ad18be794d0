package app.zennovo.rasp;

public final class OpaqueBlend {
    /**
     * @return c - a * b + d
     */
    public static int apply(int a, int b, int c, int d) {
        return c - a * b + d;
    }
}
