package app.zennovo.rasp;

public final class BranchMix {
    /**
     * @return a * b + c + 1
     */
    public static int mix(int a, int b, int c) {
        return a * b + c + 1;
    }
}
