// Stand-in for androidx.core's ResourcesCompat: the font callback, whose R8-named task hands the
// retrieved typeface to it.
package androidx.core.content.res;

import android.graphics.Typeface;

public final class ResourcesCompat {
    private ResourcesCompat() {
    }

    public abstract static class FontCallback {
        public abstract void onFontRetrieved(Typeface typeface);

        public static void a(FontCallback callback, Typeface typeface) {
            callback.onFontRetrieved(typeface);
        }
    }
}
