package app.zennovo.rasp;

public final class StepMix {
    /**
     * @return a * b + c + 1
     */
    public static int of(int a, int b, int c) {
        return a * b + c + 1;
    }
}
