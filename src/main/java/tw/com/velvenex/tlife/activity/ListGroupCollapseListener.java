/*
 * Collapse listener for the drawer's expandable list; collapsing a group does nothing and the
 * stored activity is never read.
 */
package tw.com.velvenex.tlife.activity;

import android.widget.ExpandableListView;

class ListGroupCollapseListener implements ExpandableListView.OnGroupCollapseListener {
    final ListActivity activity;

    ListGroupCollapseListener(ListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGroupCollapse(int groupPosition) {
    }
}
