// Stand-in for Flutter's BasicMessageChannel: a message the platform side sends goes to the
// host messenger (DartExecutor), which keeps it in order and hands back the Dart side's reply.
package io.flutter.plugin.common;

import io.flutter.embedding.engine.dart.DartExecutor;

public final class BasicMessageChannel<T> {
    private final DartExecutor messenger;
    private final String name;

    public BasicMessageChannel(BinaryMessenger messenger, String name, MessageCodec<T> codec) {
        this.messenger = (DartExecutor) messenger;
        this.name = name;
    }

    @SuppressWarnings("unchecked")
    public void send(T message, Reply<T> callback) {
        Object reply = messenger.platformSent(name, message);
        if (callback != null) {
            callback.reply((T) reply);
        }
    }

    public interface Reply<T> {
        void reply(T reply);
    }
}
