package app.zennovo.rasp;

public final class IndexMixer {
    /**
     * @return 1 - a - b
     */
    public static int mix(int a, int b) {
        return 1 - a - b;
    }

    /**
     * @return c - a * b + d
     */
    public static int mix(int a, int b, int c, int d) {
        return c - a * b + d;
    }

    /**
     * @return a * b + c + 1
     */
    public static int mixIntIndicesA(int a, int b, int c) {
        return a * b + c + 1;
    }

    /**
     * @return a + b + c - d
     */
    public static int offset(int a, int b, int c, int d) {
        return a + b + c - d;
    }
}
