/*
 * Static pass-throughs to platform builders and to CoordinatorLayout: each method forwards its
 * arguments unchanged to one call and adds no checks or defaults of its own. Two methods create
 * WindowInsets.Builder objects, either empty or seeded from existing insets, and the setters then
 * change such a builder in place. The ShortcutInfo.Builder setters work the same way on a shortcut
 * builder.
 */
package androidx.camera.camera2.internal.compat;

import android.app.Person;
import android.content.Context;
import android.content.LocusId;
import android.content.pm.ShortcutInfo;
import android.content.res.TypedArray;
import android.graphics.Insets;
import android.util.AttributeSet;
import android.view.DisplayCutout;
import android.view.WindowInsets;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public abstract class a_2 {
    /**
     * Returns nothing; the change shows only in the WindowInsets the caller later builds from the
     * same builder.
     */
    public static void A(WindowInsets.Builder obj, Insets insets) {
        obj.setSystemGestureInsets(insets);
    }

    public static void C(WindowInsets.Builder obj, Insets insets) {
        obj.setMandatorySystemGestureInsets(insets);
    }

    public static void D(WindowInsets.Builder obj, Insets insets) {
        obj.setTappableElementInsets(insets);
    }

    public static WindowInsets.Builder c() {
        return new WindowInsets.Builder();
    }

    /**
     * The new builder starts from the given insets, so setters called afterwards replace only the
     * inset types they set.
     */
    public static WindowInsets.Builder d(WindowInsets insets) {
        return new WindowInsets.Builder(insets);
    }

    public static void k(ShortcutInfo.Builder obj, LocusId locusId) {
        obj.setLocusId(locusId);
    }

    public static void l(ShortcutInfo.Builder obj, boolean z) {
        obj.setLongLived(z);
    }

    public static void m(ShortcutInfo.Builder obj, Person[] personArr) {
        obj.setPersons(personArr);
    }

    public static void o(WindowInsets.Builder obj, Insets insets) {
        obj.setSystemWindowInsets(insets);
    }

    public static void p(WindowInsets.Builder obj, DisplayCutout displayCutout) {
        obj.setDisplayCutout(displayCutout);
    }

    // The given value is passed as the default style resource; the default style attribute is 0.
    public static void s(CoordinatorLayout coordinatorLayout, Context context, int[] iArr, AttributeSet attributeSet, TypedArray typedArray, int i) {
        coordinatorLayout.saveAttributeDataForStyleable(context, iArr, attributeSet, typedArray, 0, i);
    }

    public static void w(WindowInsets.Builder obj, Insets insets) {
        obj.setStableInsets(insets);
    }

    // The given value is passed as the default style attribute; the default style resource is 0.
    public static void x(CoordinatorLayout coordinatorLayout, Context context, int[] iArr, AttributeSet attributeSet, TypedArray typedArray, int i) {
        coordinatorLayout.saveAttributeDataForStyleable(context, iArr, attributeSet, typedArray, i, 0);
    }
}
