// Stand-in for Firebase encoders' field descriptor: a field name and its annotations, keyed by
// annotation type; the builder adds annotations (b) and builds (a).
package com.google.firebase.encoders;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class FieldDescriptor {
    private final String name;
    private final Map<Class<?>, Annotation> properties;

    private FieldDescriptor(String name, Map<Class<?>, Annotation> properties) {
        this.name = name;
        this.properties = properties;
    }

    public static final class Builder {
        private final String name;
        private final Map<Class<?>, Annotation> properties = new HashMap<>();

        public Builder(String name) {
            this.name = name;
        }

        public Builder b(Annotation property) {
            properties.put(property.annotationType(), property);
            return this;
        }

        public FieldDescriptor a() {
            return new FieldDescriptor(name, Collections.unmodifiableMap(new HashMap<>(properties)));
        }
    }
}
