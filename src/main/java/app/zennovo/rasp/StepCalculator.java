package app.zennovo.rasp;

public final class StepCalculator {
    /**
     * @return a * b + c + 1
     */
    public static int compute(int a, int b, int c) {
        return a * b + c + 1;
    }
}
