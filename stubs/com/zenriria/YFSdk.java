// Stand-in for the ad SDK's entry point (the ad service is not rebuilt): initSdk keeps the
// config and answers on the main looper with success, or with the failure set by failInit.
package com.zenriria;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class YFSdk {
    public static AdConfig config;
    private static Integer failCode;
    private static String failMsg;

    private YFSdk() {
    }

    public static void initSdk(Context context, AdConfig adConfig, InitCallback callback) {
        config = adConfig;
        final Integer code = failCode;
        final String msg = failMsg;
        failCode = null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (code == null) {
                callback.success();
            } else {
                callback.fail(code, msg);
            }
        });
    }

    /** Trigger: the next initSdk fails with this code and message, as the ad network would. */
    public static void failInit(int code, String msg) {
        failCode = code;
        failMsg = msg;
    }

    public interface InitCallback {
        void success();

        void fail(int code, String message);
    }
}
