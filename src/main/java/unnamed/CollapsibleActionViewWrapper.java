/*
 * Hosts a view that implements CollapsibleActionView inside a FrameLayout and forwards both expand
 * and collapse callbacks to it unchanged.
 */
package unnamed;

import android.view.CollapsibleActionView;
import android.view.View;
import android.widget.FrameLayout;

public final class CollapsibleActionViewWrapper extends FrameLayout implements ActionViewCallbacks {

    public final CollapsibleActionView actionView;

    public CollapsibleActionViewWrapper(View view) {
        super(view.getContext());
        // The cast fails with ClassCastException before addView runs if the view lacks
        // CollapsibleActionView.
        actionView = (CollapsibleActionView) view;
        addView(view);
    }

    @Override
    public final void onActionViewCollapsed() {
        actionView.onActionViewCollapsed();
    }

    @Override
    public final void onActionViewExpanded() {
        actionView.onActionViewExpanded();
    }
}
