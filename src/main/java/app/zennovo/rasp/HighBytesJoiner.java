package app.zennovo.rasp;

public final class HighBytesJoiner {
    /**
     * @return a + b + c - d
     */
    public static int join(int a, int b, int c, int d) {
        return a + b + c - d;
    }
}
