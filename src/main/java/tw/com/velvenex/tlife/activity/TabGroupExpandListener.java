/*
 * Treats two drawer groups as links instead of expandable menus. Expanding "依期數" opens
 * IssueActivity. Expanding "回首頁" starts a fresh TabActivity and finishes the current one. In both
 * cases the drawer closes and the group is collapsed again, so it is not left open.
 */
package tw.com.velvenex.tlife.activity;

import android.content.Intent;
import android.widget.ExpandableListView;

class TabGroupExpandListener implements ExpandableListView.OnGroupExpandListener {
    final TabActivity activity;

    TabGroupExpandListener(TabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        if (activity.menuGroups.get(groupPosition).name.equals("依期數")) {
            activity.drawerLayout.closeDrawer(activity.expandableListView);
            activity.expandableListView.collapseGroup(groupPosition);
            activity.startActivity(new Intent(activity, IssueActivity.class));
        }

        if (activity.menuGroups.get(groupPosition).name.equals("回首頁")) {
            activity.drawerLayout.closeDrawer(activity.expandableListView);
            activity.expandableListView.collapseGroup(groupPosition);
            activity.startActivity(new Intent(activity, TabActivity.class));
            activity.finish();
        }
    }
}
