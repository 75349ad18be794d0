package app.zennovo.rasp;

public final class FourWayBlender {
    /**
     * @return a + b + c - d
     */
    public static int blend(int a, int b, int c, int d) {
        return a + b + c - d;
    }
}
