/*
 * Returns tail minus twice index minus two, wrapping on int overflow.
 */
package app.zennovo.rasp;

public final class IndexOffset {

    public static int subtractDoubled(int index, int tail) {
        return tail - (index * 2) - 2;
    }
}
