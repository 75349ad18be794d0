/*
 * Returns 1 - a - b in int arithmetic; a=-2, b=3 gives 0.
 */
package app.zennovo.rasp;

public final class PairBlend {
    /**
     * @return 1 - a - b
     */
    public static int compute(int a, int b) {
        return 1 - a - b;
    }
}
