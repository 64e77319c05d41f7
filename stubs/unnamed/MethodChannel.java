package unnamed;

/** Stand-in for Flutter's MethodChannel: a named channel on a messenger. */
public final class MethodChannel {
    private final BinaryMessenger messenger;
    private final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        // The handler is registered unwrapped; Flutter wraps it in a message handler that decodes
        // calls with a codec.
        messenger.setMethodCallHandler(name, handler);
    }
}
