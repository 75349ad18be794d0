package app.zennovo.rasp;

import java.util.Collections;
import java.util.List;

/**
 * The SDK's public keys, Base64 X.509, that FreeRaspValueSupplier (case 3) parses. The keys are
 * not in the first commit, so the list is empty.
 */
public final class o0 {
    public static final a_2 b_3 = new a_2();
    public static final List<String> g = Collections.emptyList();

    public static final class a_2 {
        /**
         * Decode helper missing from the first commit, written with its callers' signature: it
         * leaves the bytes as they are.
         */
        public static void a(byte[] data, byte[] key) {
        }
    }
}
