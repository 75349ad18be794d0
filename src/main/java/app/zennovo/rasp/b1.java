package app.zennovo.rasp;

public final class b1 {
    /**
     * @return a * b + c + 1
     */
    public static int a(int a, int b, int c) {
        return a * b + c + 1;
    }
}
