// Stand-in for fingerprintjs's factory (served only on JitPack): a Fingerprinter for the context.
package com.fingerprintjs.android.fingerprint;

import android.content.Context;

public final class FingerprinterFactory {
    private FingerprinterFactory() {
    }

    public static Fingerprinter create(Context context) {
        return new Fingerprinter(context.getApplicationContext());
    }
}
