/*
 * Returns twice left minus right minus subtrahend, wrapping on int overflow.
 */
package app.zennovo.rasp;

public final class ArithmeticOps {

    public static int doubleAndSubtract(int left, int right, int subtrahend) {
        return (left * 2) - right - subtrahend;
    }
}
