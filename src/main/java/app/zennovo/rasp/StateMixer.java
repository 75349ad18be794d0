package app.zennovo.rasp;

public final class StateMixer {
    /**
     * @return a * b + c + 1
     */
    public static int mix(int a, int b, int c) {
        return a * b + c + 1;
    }

    /**
     * @return a + b + c - d
     */
    public static int mix(int a, int b, int c, int d) {
        return a + b + c - d;
    }

    /**
     * @return c - a * b + d
     */
    public static int mixIntIndexStates(int a, int b, int c, int d) {
        return c - a * b + d;
    }
}
