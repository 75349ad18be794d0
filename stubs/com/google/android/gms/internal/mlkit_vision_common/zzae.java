// Stand-in for ML Kit's internal zzae (a field-annotation builder): it holds the annotation it
// builds and hands it out from a().
package com.google.android.gms.internal.mlkit_vision_common;

import java.lang.annotation.Annotation;

public final class zzae {
    private final Annotation annotation;

    public zzae(Annotation annotation) {
        this.annotation = annotation;
    }

    public Annotation a() {
        return annotation;
    }
}
