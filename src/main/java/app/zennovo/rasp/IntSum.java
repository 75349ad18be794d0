package app.zennovo.rasp;

public final class IntSum {
    /**
     * @return a + b + c + d
     */
    public static int sum4(int a, int b, int c, int d) {
        return a + b + c + d;
    }
}
