/*
 * Declares five nested-scroll callbacks, each taking an int type argument; onNestedScroll also
 * receives the NestedScrollView involved, and onStartNestedScroll returns a boolean.
 */
package unnamed;

import android.view.View;

import androidx.core.widget.NestedScrollView;

public interface NestedScrollCallbacks {
    public void onNestedScrollAccepted(View child, View target, int axes, int type);

    public void onStopNestedScroll(View target, int type);

    public void onNestedPreScroll(int dx, int dy, int[] consumed, int type);

    public void onNestedScroll(NestedScrollView nsv, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type);

    public boolean onStartNestedScroll(View child, View target, int axes, int type);
}
