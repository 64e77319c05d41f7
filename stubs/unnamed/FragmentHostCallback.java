package unnamed;

import android.app.Activity;
import android.app.FragmentManager;

/** Stand-in for the fragment host of the Flutter embedding: it holds the activity's fragment manager. */
public final class FragmentHostCallback {
    public final FragmentManager mFragmentManager;

    FragmentHostCallback(Activity activity) {
        // androidx's FragmentHostCallback creates a manager of its own instead.
        mFragmentManager = activity.getFragmentManager();
    }
}
