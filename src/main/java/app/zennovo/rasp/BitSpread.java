/*
 * Wraps on int overflow; for a=0, b=0 it returns 1.
 */
package app.zennovo.rasp;

public final class BitSpread {
    /**
     * @return 1 - a - b
     */
    public static int apply(int a, int b) {
        return 1 - a - b;
    }
}
