package app.zennovo.rasp;

import java.nio.charset.StandardCharsets;

import kotlin.jvm.functions.Function1;

/**
 * Unwraps the answers of the native probes (androidx.security.BNatives) for IntegrityCheckTask. An
 * answer is the payload and a trailing xor checksum seeded with {@code low}, every byte masked with
 * {@code high} (the envelope RaspMonitor.encodeField makes for the other direction). A payload is a
 * flag (its first byte, none = false), UTF-8 text or little-endian ints. On a wrong checksum or an
 * answer that can't be read, {@code onError} gets the message and the result is null.
 */
public final class g3 {
    private g3() {
    }

    public static Boolean a(Object answer, byte low, byte high, Function1<? super String, ?> onError) {
        byte[] payload = unwrap(answer, low, high, onError);
        return payload == null ? null : payload.length > 0 && payload[0] != 0;
    }

    public static String f(Object answer, byte low, byte high, Function1<? super String, ?> onError) {
        byte[] payload = unwrap(answer, low, high, onError);
        return payload == null ? null : new String(payload, StandardCharsets.UTF_8);
    }

    public static int[] e(Object answer, byte low, byte high, Function1<? super String, ?> onError) {
        byte[] payload = unwrap(answer, low, high, onError);
        if (payload == null) {
            return null;
        }
        if (payload.length % 4 != 0) {
            onError.invoke("payload of " + payload.length + " bytes is no list of ints");
            return null;
        }
        int[] values = new int[payload.length / 4];
        for (int i = 0; i < values.length; i++) {
            values[i] = payload[i * 4] & 0xff | (payload[i * 4 + 1] & 0xff) << 8
                    | (payload[i * 4 + 2] & 0xff) << 16 | payload[i * 4 + 3] << 24;
        }
        return values;
    }

    private static byte[] unwrap(Object answer, byte low, byte high, Function1<? super String, ?> onError) {
        String error;
        try {
            byte[] data = (byte[]) answer;
            byte[] payload = new byte[data.length - 1];
            byte checksum = low;
            for (int i = 0; i < payload.length; i++) {
                payload[i] = (byte) (data[i] ^ high);
                checksum ^= payload[i];
            }
            if ((byte) (data[payload.length] ^ high) == checksum) {
                return payload;
            }
            error = "checksum mismatch";
        } catch (Throwable t) {
            error = String.valueOf(t);
        }
        onError.invoke(error);
        return null;
    }
}
