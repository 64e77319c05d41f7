package unnamed;

import android.view.CollapsibleActionView;

/** The expand and collapse callbacks of an action view. */
public interface ActionViewCallbacks extends CollapsibleActionView {
}
