// Stand-in for the screen_brightness_android plugin (an outside Flutter plugin R8 merged into
// app.checks.DispatchFunction): b reads the system brightness (0..1) for the activity, e is the
// not-null delegate of its systemScreenBrightness property (h holds the property), g the
// brightness the app set (null when it set none).
package com.aaassseee.screen_brightness_android;

import android.app.Activity;
import android.provider.Settings;

import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public class ScreenBrightnessAndroidPlugin {
    public static final KProperty[] h = {Reflection.mutableProperty1(new MutablePropertyReference1Impl(
            ScreenBrightnessAndroidPlugin.class, "systemScreenBrightness", "getSystemScreenBrightness()F", 0))};

    public final NotNullVar e = new NotNullVar();

    public Float g;

    public float b(Activity activity) {
        return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255) / 255f;
    }

    public static final class NotNullVar {
        private Object value;

        public void a(Object value, KProperty property) {
            this.value = value;
        }

        public Object getValue(Object thisRef, KProperty property) {
            if (value == null) {
                throw new IllegalStateException("Property " + property.getName() + " should be initialized before get.");
            }
            return value;
        }
    }
}
