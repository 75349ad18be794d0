package app.zennovo.rasp;

public final class BitMixerB {
    /**
     * @return a * b + c + 1
     */
    public static int mix(int a, int b, int c) {
        return a * b + c + 1;
    }
}
