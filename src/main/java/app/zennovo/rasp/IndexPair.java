/*
 * Wraps on overflow; for a=-1, b=-1 it returns 3.
 */
package app.zennovo.rasp;

public final class IndexPair {
    /**
     * @return 1 - a - b
     */
    public static int pair(int a, int b) {
        return 1 - a - b;
    }
}
