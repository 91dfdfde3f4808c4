// Stand-in for the support library's android.support.v7.widget.GridLayoutManager (not on Maven
// Central). The app only uses one span, a vertical list, which is how the stand-in RecyclerView
// lays out its items.
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {

    public GridLayoutManager(Context context, int spanCount) {
        // spanCount is ignored here, unlike the real class.
        super(context);
    }
}
