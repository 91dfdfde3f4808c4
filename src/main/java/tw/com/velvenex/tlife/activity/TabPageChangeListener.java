/*
 * Keeps TabActivity's currentTab in step with the pager. Scrolling and selecting a page both hide
 * the keyboard, store the position and refresh the header.
 */
package tw.com.velvenex.tlife.activity;

import android.support.v4.view.ViewPager;
import android.util.Log;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    final TabActivity activity;

    TabPageChangeListener(TabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // This fires repeatedly during a swipe with the leftmost visible page as position, so
        // currentTab can differ from the target until onPageSelected runs.
        activity.hideKeyboard();
        activity.currentTab = position;
        activity.updateHeader();
    }

    @Override
    public void onPageSelected(int position) {
        activity.hideKeyboard();
        Log.d("test", "tab selected");
        activity.currentTab = position;
        activity.updateHeader();
    }
}
