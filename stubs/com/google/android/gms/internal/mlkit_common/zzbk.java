// Stand-in for ML Kit's internal zzbk (a field-annotation builder): it holds the annotation it
// builds and hands it out from a().
package com.google.android.gms.internal.mlkit_common;

import java.lang.annotation.Annotation;

public final class zzbk {
    private final Annotation annotation;

    public zzbk(Annotation annotation) {
        this.annotation = annotation;
    }

    public Annotation a() {
        return annotation;
    }
}
