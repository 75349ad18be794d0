package app.zennovo.rasp;

import android.security.keystore.KeyInfo;

/** R8's outline of a KeyInfo call: whether the key is kept in secure hardware. */
public final class KeySpecConverter {
    private KeySpecConverter() {
    }

    @SuppressWarnings("deprecation")
    public static boolean convert(KeyInfo keyInfo) {
        return keyInfo.isInsideSecureHardware();
    }
}
