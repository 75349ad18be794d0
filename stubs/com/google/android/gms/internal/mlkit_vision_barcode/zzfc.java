// Stand-in for ML Kit's internal zzfc (a field-annotation builder): it holds the annotation it
// builds and hands it out from a().
package com.google.android.gms.internal.mlkit_vision_barcode;

import java.lang.annotation.Annotation;

public final class zzfc {
    private final Annotation annotation;

    public zzfc(Annotation annotation) {
        this.annotation = annotation;
    }

    public Annotation a() {
        return annotation;
    }
}
