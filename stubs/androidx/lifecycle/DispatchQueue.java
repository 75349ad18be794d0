// Stand-in for androidx.lifecycle's pausing dispatch queue (paused: nothing is run): its R8-named
// task enqueues the runnable, in order.
package androidx.lifecycle;

import java.util.ArrayDeque;
import java.util.Queue;

public final class DispatchQueue {
    private final Queue<Runnable> queue = new ArrayDeque<>();

    public static void a(DispatchQueue dispatchQueue, Runnable runnable) {
        dispatchQueue.queue.add(runnable);
    }
}
