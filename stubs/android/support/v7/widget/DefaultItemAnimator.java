// Stand-in for the support library's android.support.v7.widget.DefaultItemAnimator (not on Maven
// Central). The stand-in RecyclerView changes its rows without animation.
package android.support.v7.widget;

public class DefaultItemAnimator extends RecyclerView.ItemAnimator {
}
