// Stand-in for ML Kit's shaded protobuf output stream: u is taken as the size of an int written
// as an unsigned varint (1 to 5 bytes), as its caller SdkLogHelper.computeSize3/4 sums sizes.
package com.google.android.gms.internal.mlkit_vision_barcode_bundled;

public final class zzdj {
    private zzdj() {
    }

    public static int u(int value) {
        if ((value & (~0 << 7)) == 0) {
            return 1;
        }
        if ((value & (~0 << 14)) == 0) {
            return 2;
        }
        if ((value & (~0 << 21)) == 0) {
            return 3;
        }
        if ((value & (~0 << 28)) == 0) {
            return 4;
        }
        return 5;
    }
}
