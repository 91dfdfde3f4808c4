/*
 * When the drawer group named 依期數 is expanded, the drawer closes, the group is collapsed again and
 * the issue screen starts; other groups expand normally.
 */
package tw.com.velvenex.tlife.activity;

import android.content.Intent;
import android.widget.ExpandableListView;

class ListGroupExpandListener implements ExpandableListView.OnGroupExpandListener {
    final ListActivity activity;

    ListGroupExpandListener(ListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        if (activity.menuGroups.get(groupPosition).name.equals("依期數")) {
            this.activity.drawerLayout.closeDrawer(this.activity.expandableListView);
            // Collapsing right away means the group is not left expanded in the drawer.
            this.activity.expandableListView.collapseGroup(groupPosition);
            this.activity.startActivity(new Intent(activity, IssueActivity.class));
        }
    }
}
