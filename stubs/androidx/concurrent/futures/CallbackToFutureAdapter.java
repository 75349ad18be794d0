// Stand-in for androidx.concurrent's callback-to-future adapter: the resolver interface and the
// completer type it is handed.
package androidx.concurrent.futures;

public final class CallbackToFutureAdapter {
    private CallbackToFutureAdapter() {
    }

    public interface Resolver<T> {
        Object attachCompleter(Completer<T> completer) throws Exception;
    }

    public static final class Completer<T> {
    }
}
