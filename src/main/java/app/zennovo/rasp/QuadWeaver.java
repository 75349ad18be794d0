package app.zennovo.rasp;

public final class QuadWeaver {
    /**
     * @return c - a * b + d
     */
    public static int weave(int a, int b, int c, int d) {
        return c - a * b + d;
    }
}
