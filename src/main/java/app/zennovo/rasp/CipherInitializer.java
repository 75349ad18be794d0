/*
 * Forwards one Cipher.init call, so callers see the cipher's checked key errors unchanged.
 */
package app.zennovo.rasp;

import java.security.InvalidKeyException;
import java.security.Key;

import javax.crypto.Cipher;

/** R8's outline of Cipher.init(mode, key). */
public final class CipherInitializer {
    /**
     * Private constructor: only the static forwarder is used.
     */
    private CipherInitializer() {
    }

    public static void init(Cipher cipher, int mode, Key key) throws InvalidKeyException {
        cipher.init(mode, key);
    }
}
