/*
 * Returns 1 - a - b, wrapping on int overflow; a=0, b=7 gives -6.
 */
package app.zennovo.rasp;

public final class PairMix {
    /**
     * @return 1 - a - b
     */
    public static int of(int a, int b) {
        return 1 - a - b;
    }
}
