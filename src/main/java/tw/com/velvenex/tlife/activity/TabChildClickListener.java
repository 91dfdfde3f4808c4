/*
 * Handles a tap on a drawer submenu entry in TabActivity. It shows the entry's name in both
 * toolbar titles, resets the first tab to match and selects it, and refreshes the header. It then
 * posts an EventBus event so subscribers can load the entry's content, logs the click and closes
 * the drawer.
 */
package tw.com.velvenex.tlife.activity;

import android.view.View;
import android.widget.ExpandableListView;

import org.greenrobot.eventbus.EventBus;

import tw.com.velvenex.tlife.data.Analytics;
import tw.com.velvenex.tlife.event.ArticleEvent;
import tw.com.velvenex.tlife.event.CityEvent;
import tw.com.velvenex.tlife.model.MenuEntry;
import tw.com.velvenex.tlife.model.NamedFlag;

class TabChildClickListener implements ExpandableListView.OnChildClickListener {
    final TabActivity activity;

    TabChildClickListener(TabActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
        activity.hideKeyboard();
        MenuEntry group = activity.menuGroups.get(groupPosition);
        // Children are looked up by the group's name, so two groups with the same name share one
        // child list.
        MenuEntry child = activity.menuChildren.get(group.name).get(childPosition);
        activity.toolbarTitleTextView.setText(child.name);
        activity.toolbarTitleTextView2.setText(child.name);

        // There are three cases. An entry flagged selected posts a CityEvent with its link. An
        // entry with no link resets the first tab to "推薦" (flag true) and posts an ArticleEvent
        // with a null link and true. Any other entry posts an ArticleEvent with its link and
        // false.
        if (child.selected) {
            activity.tabItems.set(0, new NamedFlag(child.name, false));
            activity.tabLayout.getTabAt(0).select();
            activity.updateHeader();
            EventBus.getDefault().post(new CityEvent(child.link));
        } else if (child.link == null) {
            activity.tabItems.set(0, new NamedFlag("推薦", true));
            activity.tabLayout.getTabAt(0).select();
            activity.updateHeader();
            EventBus.getDefault().post(new ArticleEvent(child.link, true));
        } else {
            activity.tabItems.set(0, new NamedFlag(child.name, false));
            activity.tabLayout.getTabAt(0).select();
            activity.updateHeader();
            EventBus.getDefault().post(new ArticleEvent(child.link, false));
        }
        Analytics.logEvent(activity, Analytics.AnalyticsEvent.CLICK_MENU, new String[]{child.name});
        activity.drawerLayout.closeDrawer(activity.expandableListView);
        // Returning false leaves the click unconsumed, so the list view still applies its own
        // handling.
        return false;
    }
}
