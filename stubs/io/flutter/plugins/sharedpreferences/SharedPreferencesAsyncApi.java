// Stand-in for the shared_preferences plugin's Pigeon API (an outside plugin, not in the
// project): R8 merged the initializer of its codec into the threat plugin's
// FreeRaspValueSupplier (case 4), which calls Companion.h(). It makes the codec; the host
// stand-in passes values as they are, so the codec is the standard one.
package io.flutter.plugins.sharedpreferences;

import io.flutter.plugin.common.MessageCodec;
import io.flutter.plugin.common.StandardMessageCodec;

public final class SharedPreferencesAsyncApi {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public final MessageCodec<Object> h() {
            return new StandardMessageCodec();
        }
    }
}
