package androidx.security;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the SDK's native library (a .so that is not in the project): it keeps what it is
 * handed. {@link #REPORTS} holds the arguments of each {@code d} call in order. The probes f, y, ab,
 * r and o answer the payload set for them in {@link #ANSWERS} (none set: an empty payload) in the
 * envelope app.zennovo.rasp.g3 unwraps: each byte masked with {@code high}, after a trailing xor
 * checksum seeded with {@code low}; a probe in {@link #BROKEN} answers a wrong checksum. The config
 * call k (ConfigDecoder's) answers the same way, under the name "k", with its two last arguments as
 * low and high.
 */
public final class BNatives {
    public static final BNatives a = new BNatives();

    /** One entry per {@code d} call: its eight byte arrays, then the seed and key bytes. */
    public static final List<Object[]> REPORTS = new CopyOnWriteArrayList<>();

    /** The payload each probe answers, by its name. */
    public static final Map<String, byte[]> ANSWERS = new ConcurrentHashMap<>();

    /** The probes that answer a wrong checksum. */
    public static final Set<String> BROKEN = ConcurrentHashMap.newKeySet();

    public static void d(byte[] config, byte[] second, byte[] revoke, byte[] content, byte[] remove, byte[] tag,
                         byte[] seventh, byte[] eighth, byte seed, byte key) {
        REPORTS.add(new Object[]{config, second, revoke, content, remove, tag, seventh, eighth, seed, key});
    }

    public Object f(byte low, byte high) {
        return answer("f", low, high);
    }

    public Object y(byte low, byte high) {
        return answer("y", low, high);
    }

    public Object ab(byte low, byte high) {
        return answer("ab", low, high);
    }

    public Object r(byte low, byte high) {
        return answer("r", low, high);
    }

    public Object o(byte low, byte high) {
        return answer("o", low, high);
    }

    public byte[] k(byte[] hash, byte[] metaData, byte[] versionName, byte low, byte high) {
        return answer("k", low, high);
    }

    private static byte[] answer(String probe, byte low, byte high) {
        byte[] payload = ANSWERS.getOrDefault(probe, new byte[0]);
        byte[] envelope = new byte[payload.length + 1];
        byte checksum = low;
        for (int i = 0; i < payload.length; i++) {
            checksum ^= payload[i];
            envelope[i] = (byte) (payload[i] ^ high);
        }
        envelope[payload.length] = (byte) ((BROKEN.contains(probe) ? ~checksum : checksum) ^ high);
        return envelope;
    }

    /** Trigger for the calls file: the probe answers the text's UTF-8 bytes. */
    public static void answer(String probe, String text) {
        ANSWERS.put(probe, text.getBytes(StandardCharsets.UTF_8));
    }

    /** Trigger for the calls file: the probe answers a wrong checksum. */
    public static void breakAnswer(String probe) {
        BROKEN.add(probe);
    }

    /** Trigger for the calls file: every probe answers an empty payload again. */
    public static void clear() {
        ANSWERS.clear();
        BROKEN.clear();
    }
}
