package app.zennovo.rasp;

public final class TriWeaver {
    /**
     * @return a * b + c + 1
     */
    public static int weave(int a, int b, int c) {
        return a * b + c + 1;
    }
}
