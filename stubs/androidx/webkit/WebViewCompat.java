// Stand-in for androidx.webkit's WebViewCompat (no WebView is started): the start-up callback and
// the two tasks that hand it the start-up result.
package androidx.webkit;

public final class WebViewCompat {
    private WebViewCompat() {
    }

    public interface WebViewStartUpCallback {
        void onSuccess(WebViewStartUpResult result);
    }

    public static void c(WebViewStartUpCallback callback, WebViewStartUpResult result) {
        callback.onSuccess(result);
    }

    public static void d(WebViewStartUpCallback callback, WebViewStartUpResult result) {
        callback.onSuccess(result);
    }
}
