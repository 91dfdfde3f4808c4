// Stand-in for the design library's android.support.design.widget.CoordinatorLayout (not on Maven
// Central): a FrameLayout, the host of Snackbars. Its Behavior keeps the real defaults (no nested
// scroll is claimed); the app's layouts attach no behavior to any child.
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Unlike the real class, a ViewGroup subclass, this one extends FrameLayout.
 */
public class CoordinatorLayout extends FrameLayout {

    public CoordinatorLayout(Context context) {
        super(context);
    }

    public CoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract static class Behavior<V extends View> {

        public Behavior() {
        }

        public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, V child,
                                           View directTargetChild, View target, int nestedScrollAxes) {
            return false;
        }

        public void onNestedScroll(CoordinatorLayout coordinatorLayout, V child, View target,
                                   int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        }
    }
}
