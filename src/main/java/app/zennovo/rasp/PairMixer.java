/*
 * Returns 1 - a - b in int arithmetic; a=-1, b=-1 gives 3.
 */
package app.zennovo.rasp;

public final class PairMixer {
    /**
     * @return 1 - a - b
     */
    public static int mix(int a, int b) {
        return 1 - a - b;
    }
}
