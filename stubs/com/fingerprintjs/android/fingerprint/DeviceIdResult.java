// Stand-in for fingerprintjs's device id result (fingerprintjs is served only on JitPack): the ids
// Fingerprinter.getDeviceId hands its listener.
package com.fingerprintjs.android.fingerprint;

public final class DeviceIdResult {
    private final String deviceId;
    private final String gsfId;
    private final String androidId;
    private final String mediaDrmId;

    public DeviceIdResult(String deviceId, String gsfId, String androidId, String mediaDrmId) {
        this.deviceId = deviceId;
        this.gsfId = gsfId;
        this.androidId = androidId;
        this.mediaDrmId = mediaDrmId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getGsfId() {
        return gsfId;
    }

    public String getAndroidId() {
        return androidId;
    }

    public String getMediaDrmId() {
        return mediaDrmId;
    }
}
