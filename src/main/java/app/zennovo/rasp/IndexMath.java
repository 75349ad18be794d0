/*
 * Doubles the difference from base, then adds offset: (7, 3, 1) gives 9.
 */
package app.zennovo.rasp;

public final class IndexMath {
    public static int scaleDelta(int value, int base, int offset) {
        return (value - base) * 2 + offset;
    }
}
