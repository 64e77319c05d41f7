package unnamed;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the Flutter embedding's FlutterFragmentActivity (the Flutter engine is a host that
 * is not served here): onCreate builds a {@link FlutterEngine} and hands it to
 * {@link #configureFlutterEngine}. No fragment is attached, so {@code flutterFragment} stays null.
 */
public class FlutterFragmentActivity extends Activity {
    public FlutterFragment flutterFragment;
    public final FragmentController mFragments = new FragmentController(new FragmentHostCallback(this));
    /** The engine that onCreate built; the Dart side's stand-in sends its calls through it. */
    public FlutterEngine flutterEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flutterEngine = new FlutterEngine();
        configureFlutterEngine(flutterEngine);
    }

    /**
     * Empty in this stub; Flutter's FlutterFragmentActivity registers the generated plugins here
     * by default.
     */
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
    }

    /** Holds the activity's fragment host. */
    public static final class FragmentController {
        public final Object mHost;

        FragmentController(Object host) {
            mHost = host;
        }
    }
}
