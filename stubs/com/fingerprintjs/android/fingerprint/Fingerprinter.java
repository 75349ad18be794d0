// Stand-in for fingerprintjs's Fingerprinter (served only on JitPack). getDeviceId works out the ids
// on a thread of its own and hands them to the listener there, as the library does. Here there are
// no Google services and no DRM, so the GSF and MediaDrm ids are empty and the device id is the
// first id that is not: the ANDROID_ID.
package com.fingerprintjs.android.fingerprint;

import android.content.Context;
import android.provider.Settings;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class Fingerprinter {
    public enum Version {
        V_5
    }

    private final Context context;

    Fingerprinter(Context context) {
        this.context = context;
    }

    public void getDeviceId(Version version, Function1<? super DeviceIdResult, Unit> listener) {
        new Thread(() -> {
            String gsfId = "";
            String mediaDrmId = "";
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (androidId == null) {
                androidId = "";
            }
            String deviceId = !gsfId.isEmpty() ? gsfId : !mediaDrmId.isEmpty() ? mediaDrmId : androidId;
            listener.invoke(new DeviceIdResult(deviceId, gsfId, androidId, mediaDrmId));
        }, "fingerprinter").start();
    }
}
