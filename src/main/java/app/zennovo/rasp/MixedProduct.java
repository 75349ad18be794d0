package app.zennovo.rasp;

public final class MixedProduct {
    /**
     * @return a * b + c - d
     */
    public static int apply(int a, int b, int c, int d) {
        return a * b + c - d;
    }
}
