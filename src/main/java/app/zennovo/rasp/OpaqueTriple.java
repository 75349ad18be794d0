package app.zennovo.rasp;

public final class OpaqueTriple {
    /**
     * @return a * b + c + 1
     */
    public static int apply(int a, int b, int c) {
        return a * b + c + 1;
    }
}
