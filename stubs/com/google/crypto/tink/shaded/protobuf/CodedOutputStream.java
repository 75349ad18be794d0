// Stand-in for Tink's shaded protobuf output stream: D is taken as the size of an int written as
// an unsigned varint (1 to 5 bytes), the reading its caller SdkLogHelper.computeVarintSize names.
package com.google.crypto.tink.shaded.protobuf;

public final class CodedOutputStream {
    private CodedOutputStream() {
    }

    public static int D(int value) {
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
