// Stand-in for the support library's android.support.v7.widget.LinearLayoutManager (not on Maven
// Central): a vertical list, which is how the stand-in RecyclerView lays out its items.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public LinearLayoutManager(Context context) {
    }
}
