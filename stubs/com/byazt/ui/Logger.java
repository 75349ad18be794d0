// Stand-in for an outside ad SDK's (com.byazt) logger: errors go to Android's log.
package com.byazt.ui;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }
}
