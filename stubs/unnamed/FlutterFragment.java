package unnamed;

import android.app.Fragment;

/** Stand-in for the Flutter embedding's FlutterFragment: only whether its engine came from the host. */
public class FlutterFragment extends Fragment {
    /**
     * This stub renders no Flutter UI, unlike Flutter's fragment.
     */
    public final Delegate delegate = new Delegate();

    public static final class Delegate {
        public boolean isFlutterEngineFromHost;
    }
}
