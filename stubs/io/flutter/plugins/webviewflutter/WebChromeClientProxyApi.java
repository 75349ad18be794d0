// Stand-in for the webview_flutter plugin's WebChromeClientProxyApi (an outside Flutter plugin R8
// merged into app.checks.DispatchFunction): WebChromeClientImpl.a is the body of onJsPrompt's reply
// callback. A failed reply is logged and leaves the prompt; a text confirms it, none cancels it.
package io.flutter.plugins.webviewflutter;

import android.util.Log;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;

import kotlin.Unit;

public class WebChromeClientProxyApi {
    public static class WebChromeClientImpl extends WebChromeClient {
        public static Object a(WebChromeClientImpl client, JsPromptResult prompt, ResultCompat reply) {
            if (reply.isFailure()) {
                Log.e("WebChromeClientImpl", String.valueOf(reply.exceptionOrNull()));
                return Unit.INSTANCE;
            }
            Object text = reply.getOrNull();
            if (text != null) {
                prompt.confirm((String) text);
            } else {
                prompt.cancel();
            }
            return Unit.INSTANCE;
        }
    }
}
