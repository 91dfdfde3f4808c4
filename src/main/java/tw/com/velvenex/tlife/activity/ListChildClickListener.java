/*
 * Handles taps on the drawer menu's child rows. The tapped entry is looked up, both toolbar titles
 * are set, one of three content fragments replaces the current one, and the tap is logged before
 * the drawer closes.
 */
package tw.com.velvenex.tlife.activity;

import android.view.View;
import android.widget.ExpandableListView;

import tw.com.velvenex.tlife.activity.city.CityTabFragment;
import tw.com.velvenex.tlife.data.Analytics;
import tw.com.velvenex.tlife.fragment.ArticleFragment;
import tw.com.velvenex.tlife.model.MenuEntry;

class ListChildClickListener implements ExpandableListView.OnChildClickListener {
    final ListActivity activity;

    ListChildClickListener(ListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        MenuEntry group = activity.menuGroups.get(groupPosition);
        // Children are keyed by their group's name, so the group list and the map must come from
        // the same response.
        MenuEntry menuItem = activity.menuChildren.get(group.name).get(childPosition);
        activity.toolbarTitleTextView.setText(menuItem.name);
        activity.toolbarTitleTextView2.setText(menuItem.name);
        // Order of the checks matters: a selected entry opens the city tabs whatever its link, and
        // only after that does a null link pick the recommended list, whose titles overwrite the
        // ones set above.
        if (menuItem.selected) {
            activity.replaceFragment(CityTabFragment.newInstance(menuItem.link, activity));
            this.activity.top_holder_layout.setVisibility(View.GONE);
            this.activity.top_holder_layout_text.setVisibility(View.VISIBLE);
        } else if (menuItem.link == null) {
            this.activity.top_holder_layout.setVisibility(View.VISIBLE);
            this.activity.top_holder_layout_text.setVisibility(View.GONE);
            activity.toolbarTitleTextView.setText("推薦");
            activity.toolbarTitleTextView2.setText("推薦");
            // On this branch the link is always null and true is passed, unlike the last branch,
            // which passes false with the entry's link.
            activity.replaceFragment(ArticleFragment.newInstanceWithCategory(activity, activity.coordinatorLayout, true, menuItem.link));
        } else {
            this.activity.top_holder_layout.setVisibility(View.GONE);
            this.activity.top_holder_layout_text.setVisibility(View.VISIBLE);
            activity.replaceFragment(ArticleFragment.newInstanceWithCategory(activity, activity.coordinatorLayout, false, menuItem.link));
        }
        Analytics.logEvent(activity, Analytics.AnalyticsEvent.CLICK_BUTTON, new String[]{menuItem.name, "Menu"});
        this.activity.drawerLayout.closeDrawer(this.activity.expandableListView);
        // Returning false tells the ExpandableListView the click was not consumed.
        return false;
    }
}
