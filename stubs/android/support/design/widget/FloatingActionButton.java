// Stand-in for the design library's android.support.design.widget.FloatingActionButton (not on
// Maven Central): an ImageButton that hide() makes GONE and show() VISIBLE, with the Behavior
// class that ui/ScrollAwareFABBehavior extends.
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

public class FloatingActionButton extends ImageButton {

    public FloatingActionButton(Context context) {
        super(context);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void hide() {
        // This hides at once here; the real one animates first.
        setVisibility(View.GONE);
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public static class Behavior extends CoordinatorLayout.Behavior<FloatingActionButton> {

        public Behavior() {
        }
    }
}
