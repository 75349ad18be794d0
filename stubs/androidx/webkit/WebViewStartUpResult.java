// Stand-in for androidx.webkit's WebView start-up result: a type only.
package androidx.webkit;

public interface WebViewStartUpResult {
}
