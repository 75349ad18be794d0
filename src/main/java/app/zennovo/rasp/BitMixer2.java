/*
 * Plain int arithmetic with wrap-around: a=2, b=3 gives 1-2-3 = -4.
 */
package app.zennovo.rasp;

public final class BitMixer2 {
    /**
     * @return 1 - a - b
     */
    public static int mix(int a, int b) {
        return 1 - a - b;
    }
}
