/*
 * Returns length % 4; the double negation changes nothing, and negative input gives zero or
 * negative.
 */
package app.zennovo.rasp;

public final class Mod4Helper {

    public static int modFour(int length) {
        return 0 - (0 - length % 4);
    }
}
