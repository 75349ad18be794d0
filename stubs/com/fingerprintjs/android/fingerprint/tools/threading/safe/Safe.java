// Stand-in for fingerprintjs's safe-call helper: the thread-local flag that marks a thread running
// inside a safe call.
package com.fingerprintjs.android.fingerprint.tools.threading.safe;

public final class Safe {
    public static final ThreadLocal<Boolean> a = new ThreadLocal<>();

    private Safe() {
    }
}
