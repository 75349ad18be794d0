// Stand-in for CameraX's thread helpers: the task of its run-and-wait, which runs the job and then
// lets the waiting thread go on (also when the job throws).
package androidx.camera.core.impl.utils;

import java.util.concurrent.CountDownLatch;

public final class Threads {
    private Threads() {
    }

    public static void a(Runnable runnable, CountDownLatch latch) {
        try {
            runnable.run();
        } finally {
            latch.countDown();
        }
    }
}
