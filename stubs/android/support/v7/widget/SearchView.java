// Stand-in for the support library's android.support.v7.widget.SearchView (not on Maven Central):
// the framework SearchView under the support name (OnQueryTextListener is inherited from it).
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The support SearchView extends LinearLayoutCompat, not the framework SearchView.
 */
public class SearchView extends android.widget.SearchView {

    public SearchView(Context context) {
        super(context);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
