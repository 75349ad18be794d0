/*
 * Returns 1 - a - b in int arithmetic; a=5, b=5 gives -9.
 */
package app.zennovo.rasp;

public final class PairFolder {
    /**
     * @return 1 - a - b
     */
    public static int fold(int a, int b) {
        return 1 - a - b;
    }
}
