// Stand-in for androidx.fragment's strict mode: its two R8-named tasks, one handing a violation to
// the policy's listener, the other logging it and throwing it (the death penalty).
package androidx.fragment.app.strictmode;

import android.util.Log;

public final class FragmentStrictMode {
    private FragmentStrictMode() {
    }

    public interface OnViolationListener {
        void onViolation(Violation violation);
    }

    public static final class Policy {
        private final OnViolationListener listener;

        public Policy(OnViolationListener listener) {
            this.listener = listener;
        }
    }

    public static void b(Policy policy, Violation violation) {
        policy.listener.onViolation(violation);
    }

    public static void a(String name, Violation violation) {
        Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in " + name, violation);
        throw violation;
    }
}
