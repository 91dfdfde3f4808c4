/*
 * Collapse callback wired to TabActivity's drawer list; collapsing a group triggers no extra work
 * here.
 */
package tw.com.velvenex.tlife.activity;

import android.widget.ExpandableListView;

class TabGroupCollapseListener implements ExpandableListView.OnGroupCollapseListener {
    final TabActivity activity;

    TabGroupCollapseListener(TabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGroupCollapse(int groupPosition) {
    }
}
