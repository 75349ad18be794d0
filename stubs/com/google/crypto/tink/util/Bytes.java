// Stand-in for Tink's immutable bytes: a makes one from a copy of the array.
package com.google.crypto.tink.util;

public final class Bytes {
    private final byte[] data;

    private Bytes(byte[] data) {
        this.data = data;
    }

    public static Bytes a(byte[] data) {
        return new Bytes(data.clone());
    }
}
