package unnamed;

/**
 * Stand-in for the plugin registrant that the Flutter tool generates from the app's plugin list
 * (that list is not part of this code, so it registers none).
 */
public final class GeneratedPluginRegistrant {
    private GeneratedPluginRegistrant() {
    }

    /**
     * The generated registrant adds each listed plugin to the engine.
     */
    public static void registerGeneratedPlugins(FlutterEngine flutterEngine) {
        // No plugin list is part of this code: nothing to register.
    }
}
