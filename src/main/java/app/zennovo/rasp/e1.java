package app.zennovo.rasp;

public final class e1 {
    /**
     * @return c - a * b + d
     */
    public static int a(int a, int b, int c, int d) {
        return c - a * b + d;
    }
}
