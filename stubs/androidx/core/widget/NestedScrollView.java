package androidx.core.widget;

import android.content.Context;
import android.widget.FrameLayout;

/** Stub type for androidx's NestedScrollView (androidx is not served here): the type alone. */
public class NestedScrollView extends FrameLayout {
    /**
     * This stub does no scrolling, unlike androidx's NestedScrollView.
     */
    public NestedScrollView(Context context) {
        super(context);
    }
}
