package unnamed;

/** Stand-in for the Flutter engine (a host, not rebuilt): it only carries the Dart executor. */
public final class FlutterEngine {
    /**
     * Starts no Dart VM, unlike Flutter's engine.
     */
    public final DartExecutor dartExecutor = new DartExecutor();
}
