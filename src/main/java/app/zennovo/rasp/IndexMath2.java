package app.zennovo.rasp;

public final class IndexMath2 {
    /**
     * @return a * b + c + 1
     */
    public static int offset(int a, int b, int c) {
        return a * b + c + 1;
    }
}
