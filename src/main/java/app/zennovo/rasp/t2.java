package app.zennovo.rasp;

public final class t2 {
    /**
     * @return 1 - a - b
     */
    public static int a(int a, int b) {
        return 1 - a - b;
    }
}
