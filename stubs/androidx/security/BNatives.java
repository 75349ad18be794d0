package androidx.security;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the SDK's native library (a .so that is not in the project): it keeps what it is
 * handed. {@link #REPORTS} holds the arguments of each {@code d} call in order.
 */
public final class BNatives {
    public static final BNatives a = new BNatives();

    /** One entry per {@code d} call: its eight byte arrays, then the seed and key bytes. */
    public static final List<Object[]> REPORTS = new CopyOnWriteArrayList<>();

    public static void d(byte[] config, byte[] second, byte[] revoke, byte[] content, byte[] remove, byte[] tag,
                         byte[] seventh, byte[] eighth, byte seed, byte key) {
        REPORTS.add(new Object[]{config, second, revoke, content, remove, tag, seventh, eighth, seed, key});
    }
}
