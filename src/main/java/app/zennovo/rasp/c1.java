package app.zennovo.rasp;

public final class c1 {
    /**
     * @return a * b + c - d
     */
    public static int a(int a, int b, int c, int d) {
        return a * b + c - d;
    }
}
