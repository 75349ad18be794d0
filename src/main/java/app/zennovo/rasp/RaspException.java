/*
 * Checked exception that carries only a message handed to Exception.
 */
package app.zennovo.rasp;

public final class RaspException extends Exception {
    public RaspException(String message) {
        super(message);
    }
}
