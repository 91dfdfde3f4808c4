/*
 * Pager adapter for the city tabs: fragments, titles and subtitles are kept in three lists at the
 * same index. Each tab's custom view is built from the title and subtitle at its position.
 */
package tw.com.velvenex.tlife.activity.city;

import android.support.v13.app.FragmentPagerAdapter;
import android.app.Fragment;
import android.app.FragmentManager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import tw.com.velvenex.tlife.R;

public class CityPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private List<String> subtitles = new ArrayList<>();
    private Context context;

    public CityPagerAdapter(Context appContext, FragmentManager fm) {
        super(fm);
        this.context = appContext;
    }

    /**
     * Adding to all three lists in one call keeps them the same length, so any position below
     * getCount is valid for titles and subtitles too.
     */
    public void addFragment(Fragment fragment, String title, String subtitle) {
        this.fragments.add(fragment);
        this.titles.add(title);
        this.subtitles.add(subtitle);
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return this.fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return this.titles.get(position);
    }

    public View createTabView(int position) {
        View v = LayoutInflater.from(this.context).inflate(R.layout.tabbar_view, null);
        ((TextView) v.findViewById(R.id.tabText)).setText(this.titles.get(position));
        ((TextView) v.findViewById(R.id.tabSubText)).setText(this.subtitles.get(position));
        // Only the first tab view starts selected, matching the pager's start at page 0.
        if (position == 0) {
            v.setSelected(true);
        }
        return v;
    }
}
