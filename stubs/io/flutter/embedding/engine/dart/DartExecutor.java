// Stand-in for the engine's messenger (the engine is not rebuilt here). It keeps the
// method call and stream handlers registered under each channel name and plays the Dart
// side: a call reaches the handler of its channel and its reply is kept; listen and
// cancel reach the stream handler; platform-side invokeMethod calls, messages and
// event-sink output are kept in order in log.
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DartExecutor implements BinaryMessenger {
    /** What the platform side sent to Dart: an invokeMethod call, a message, an event, an error or an end. */
    public static final class Out {
        public final String channel;
        public final String kind;
        public final String method;
        public final Object payload;

        Out(String channel, String kind, String method, Object payload) {
            this.channel = channel;
            this.kind = kind;
            this.method = method;
            this.payload = payload;
        }
    }

    /** The answer to one Dart-side call; kind stays null until the handler replies. */
    public static final class Reply implements MethodChannel.Result {
        public String kind;
        public Object value;
        public String code;
        public String message;
        public Object details;

        private void reply(String kind) {
            if (this.kind != null) {
                throw new IllegalStateException("Reply already submitted");
            }
            this.kind = kind;
        }

        @Override
        public void success(Object result) {
            reply("success");
            value = result;
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            reply("error");
            code = errorCode;
            message = errorMessage;
            details = errorDetails;
        }

        @Override
        public void notImplemented() {
            reply("notImplemented");
        }
    }

    public final List<Out> log = new ArrayList<>();
    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();
    private final Map<String, EventChannel.StreamHandler> streams = new HashMap<>();
    private final Map<String, EventChannel.EventSink> sinks = new HashMap<>();

    public void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    public void setStreamHandler(String channel, EventChannel.StreamHandler handler) {
        if (handler == null) {
            streams.remove(channel);
            sinks.remove(channel);
        } else {
            streams.put(channel, handler);
        }
    }

    public void platformInvoked(String channel, String method, Object arguments) {
        log.add(new Out(channel, "invoke", method, arguments));
    }

    /**
     * A message the platform side sends to Dart on a message channel (a Pigeon API's call). The
     * Dart side here sets up no message handler, so the reply is null, as the engine gives when
     * no Dart listener is set.
     */
    public Object platformSent(String channel, Object message) {
        log.add(new Out(channel, "message", null, message));
        return null;
    }

    /** Dart calls method on channel; the reply may come at once or later. */
    public Reply invoke(String channel, String method, Object arguments) {
        Reply reply = new Reply();
        MethodChannel.MethodCallHandler handler = handlers.get(channel);
        if (handler == null) {
            reply.notImplemented();
            return reply;
        }
        try {
            handler.onMethodCall(new MethodCall(method, arguments), reply);
        } catch (RuntimeException e) {
            if (reply.kind == null) {
                reply.error("error", e.getMessage(), null);
            }
        }
        return reply;
    }

    /** Dart listens on an event channel; a second listen cancels the first. */
    public void listen(String channel, Object arguments) {
        EventChannel.StreamHandler handler = streams.get(channel);
        if (handler == null) {
            throw new IllegalStateException("No stream handler on " + channel);
        }
        if (sinks.containsKey(channel)) {
            sinks.remove(channel);
            handler.onCancel(null);
        }
        EventChannel.EventSink sink = new EventChannel.EventSink() {
            private boolean live() {
                return sinks.get(channel) == this;
            }

            @Override
            public void success(Object event) {
                if (live()) {
                    log.add(new Out(channel, "event", null, event));
                }
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                if (live()) {
                    Map<String, Object> error = new LinkedHashMap<>();
                    error.put("code", errorCode);
                    error.put("message", errorMessage);
                    error.put("details", errorDetails);
                    log.add(new Out(channel, "error", null, error));
                }
            }

            @Override
            public void endOfStream() {
                if (live()) {
                    log.add(new Out(channel, "end", null, null));
                    sinks.remove(channel);
                }
            }
        };
        sinks.put(channel, sink);
        handler.onListen(arguments, sink);
    }

    /** Dart cancels its subscription to an event channel. */
    public void cancel(String channel, Object arguments) {
        EventChannel.StreamHandler handler = streams.get(channel);
        if (handler == null || sinks.remove(channel) == null) {
            throw new IllegalStateException("No active stream to cancel on " + channel);
        }
        handler.onCancel(arguments);
    }

    /** What the platform side sent on one channel, in order. */
    public List<Out> sent(String channel) {
        List<Out> out = new ArrayList<>();
        for (Out o : log) {
            if (o.channel.equals(channel)) {
                out.add(o);
            }
        }
        return out;
    }
}
