package app.zennovo.rasp;

public final class IntFolder {
    /**
     * @return a * b + c - d
     */
    public static int fold(int a, int b, int c, int d) {
        return a * b + c - d;
    }
}
