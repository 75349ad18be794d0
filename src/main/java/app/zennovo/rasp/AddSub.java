package app.zennovo.rasp;

public final class AddSub {
    /**
     * @return a + b + c - d
     */
    public static int addSub(int a, int b, int c, int d) {
        return a + b + c - d;
    }
}
