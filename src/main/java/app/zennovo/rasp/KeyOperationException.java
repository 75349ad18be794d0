package app.zennovo.rasp;

/**
 * A checked exception of the key store key's steps (KeyEntryStorer, KeyStoreKeyHandler): a message
 * with its cause, or a code with an optional message.
 */
public final class KeyOperationException extends Exception {
    public final int code;

    public KeyOperationException(String message, Throwable cause) {
        super(message, cause);
        this.code = 0;
    }

    public KeyOperationException(int code, String message) {
        super(message);
        this.code = code;
    }
}
