/*
 * Returns 1 - a - b in int arithmetic; a=3, b=4 gives -6.
 */
package app.zennovo.rasp;

public final class MixOffset {
    /**
     * @return 1 - a - b
     */
    public static int offset(int a, int b) {
        return 1 - a - b;
    }
}
