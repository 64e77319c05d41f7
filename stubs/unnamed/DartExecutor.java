package unnamed;

/** Stand-in for the Flutter engine's Dart executor: it carries the messenger that the channels use. */
public final class DartExecutor {
    /**
     * Runs no Dart code, unlike Flutter's DartExecutor.
     */
    public final BinaryMessenger binaryMessenger = new BinaryMessenger();
}
