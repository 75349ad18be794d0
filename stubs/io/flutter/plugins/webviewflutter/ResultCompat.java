// Stand-in for the webview_flutter plugin's ResultCompat (an outside Flutter plugin): the outcome of
// a Dart-side call, a value or an exception.
package io.flutter.plugins.webviewflutter;

public final class ResultCompat {
    private final Object value;
    private final Throwable exception;

    private ResultCompat(Object value, Throwable exception) {
        this.value = value;
        this.exception = exception;
    }

    public static ResultCompat success(Object value) {
        return new ResultCompat(value, null);
    }

    public static ResultCompat failure(Throwable exception) {
        return new ResultCompat(null, exception);
    }

    public boolean isFailure() {
        return exception != null;
    }

    public Object getOrNull() {
        return value;
    }

    public Throwable exceptionOrNull() {
        return exception;
    }
}
