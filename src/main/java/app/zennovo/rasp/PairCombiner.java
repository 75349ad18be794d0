/*
 * Returns 1 - a - b, wrapping on int overflow; a=4, b=-1 gives -2.
 */
package app.zennovo.rasp;

public final class PairCombiner {
    /**
     * @return 1 - a - b
     */
    public static int combine(int a, int b) {
        return 1 - a - b;
    }
}
