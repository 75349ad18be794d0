// Stand-in for an outside ad SDK's (com.byazt) SparseArray builder: each value added goes under the
// next index (0, 1, ...); build gives the SparseArray.
package com.byazt.collection;

import android.util.SparseArray;

public final class SparseArrayBuilder {
    private final SparseArray<Object> values = new SparseArray<>();

    private SparseArrayBuilder() {
    }

    public static SparseArrayBuilder newBuilder() {
        return new SparseArrayBuilder();
    }

    public SparseArrayBuilder addInt(int value) {
        values.put(values.size(), value);
        return this;
    }

    public SparseArrayBuilder addClass(Class<?> value) {
        values.put(values.size(), value);
        return this;
    }

    public SparseArray<Object> build() {
        return values.clone();
    }
}
