package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Flutter engine's messenger and for the Dart side: it keeps each channel's
 * handler, and {@link #invoke} sends a method call on a channel by name as the Dart side would.
 */
public final class BinaryMessenger {
    private final Map<String, MethodCallHandler> handlers = new HashMap<>();

    void setMethodCallHandler(String channel, MethodCallHandler handler) {
        handlers.put(channel, handler);
    }

    /** Calls {@code method} on {@code channel}; a channel with no handler answers notImplemented. */
    public Reply invoke(String channel, String method, Object arguments) {
        final Reply reply = new Reply();
        final MethodCallHandler handler = handlers.get(channel);
        if (handler == null) {
            reply.notImplemented();
        } else {
            // The handler runs synchronously with plain Java objects, unlike Flutter, where calls
            // are encoded by a codec and the reply reaches Dart asynchronously.
            handler.onMethodCall(new MethodCall(method, arguments), reply);
        }
        return reply;
    }

    /** The reply as the Dart side reads it. */
    public static final class Reply implements MethodResult {
        public String kind;
        public Object value;
        public String code;
        public String message;

        @Override
        public void success(Object result) {
            kind = "success";
            value = result;
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            kind = "error";
            code = errorCode;
            message = errorMessage;
            value = errorDetails;
        }

        @Override
        public void notImplemented() {
            kind = "notImplemented";
        }

        @Override
        public String toString() {
            return kind + (code != null ? " " + code + ": " + message : "") + (value != null ? " " + value : "");
        }
    }
}
