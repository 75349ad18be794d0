// Stand-in for the webview_flutter plugin's AndroidWebKitError (an outside Flutter plugin): an error
// with a code, a message and details, handed to Dart.
package io.flutter.plugins.webviewflutter;

public class AndroidWebKitError extends Throwable {
    public final String code;
    public final Object details;

    public AndroidWebKitError(String code, String message, Object details) {
        super(message);
        this.code = code;
        this.details = details;
    }
}
