/*
 * Builds the five-tab article pager for one category. On view creation the category from the
 * arguments becomes the section keys, each tab's ArticleListFragment gets its index into the
 * shared tab list, and the tab bar is set up from the adapter. While started, it listens for
 * article and city events and replaces root_frame with an article list or a tab fragment for
 * another city.
 */
package tw.com.velvenex.tlife.activity.city;

import android.app.FragmentTransaction;
import android.app.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import tw.com.velvenex.tlife.R;
import tw.com.velvenex.tlife.data.UiUtils;
import tw.com.velvenex.tlife.event.ArticleEvent;
import tw.com.velvenex.tlife.event.CityEvent;
import tw.com.velvenex.tlife.fragment.ArticleFragment;

public class CityTabFragment extends Fragment {
    /**
     * The activity this instance is shown in; set again on create, so that an instance the system
     * restores has it too.
     */
    private Context appContext;
    private CityPagerAdapter pagerAdapter;
    private ViewPager viewPager;
    private ArrayList<Map<String, String>> tabItems;
    /**
     * Read from the param2 argument; null when there are no arguments.
     */
    private String category;
    private String allKey = "all";
    private String travelKey = "travel";
    private String foodKey = "food";
    private String newsKey = "news";
    private String artKey = "art";
    private String peopleKey = "people";

    public static CityTabFragment newInstance(String category, Context context) {
        CityTabFragment fragment = new CityTabFragment();
        Bundle args = new Bundle();
        args.putString("param2", category);
        fragment.setArguments(args);
        fragment.appContext = context;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = getActivity();
        if (getArguments() != null) {
            category = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_city, container, false);
        pagerAdapter = new CityPagerAdapter(appContext, getChildFragmentManager());
        // For category taipei the keys become taipei, travel-taipei, food-taipei, news-taipei,
        // art_taipei and people_taipei; the art and people keys use an underscore.
        this.allKey = this.category;
        // These keys build on the fixed prefixes, so a view created again on the same instance
        // gets the same keys.
        this.travelKey = "travel-" + this.category;
        this.foodKey = "food-" + this.category;
        this.newsKey = "news-" + this.category;
        this.artKey = "art_" + this.category;
        this.peopleKey = "people_" + this.category;

        // The order of this list sets the section numbers: 0 all, 1 news, 2 travel, 3 food, 4 art.
        // The page calls below pass the same numbers, so the two must change together.
        this.tabItems = new ArrayList<>();

        this.tabItems.add(UiUtils.buildNameValueMap("全部", allKey));
        this.tabItems.add(UiUtils.buildNameValueMap("新鮮事", this.newsKey));
        this.tabItems.add(UiUtils.buildNameValueMap("旅遊", this.travelKey));
        this.tabItems.add(UiUtils.buildNameValueMap("美食", this.foodKey));
        this.tabItems.add(UiUtils.buildNameValueMap("藝文", this.artKey));

        // Each call passes this same list, which ArticleListFragment keeps in a static field.
        pagerAdapter.addFragment(ArticleListFragment.newInstance(appContext, 0, this.tabItems), "全部", "All");
        pagerAdapter.addFragment(ArticleListFragment.newInstance(appContext, 1, this.tabItems), "新鮮事", "News");
        pagerAdapter.addFragment(ArticleListFragment.newInstance(appContext, 2, this.tabItems), "旅遊", "Travel");
        pagerAdapter.addFragment(ArticleListFragment.newInstance(appContext, 3, this.tabItems), "美食", "Food");
        pagerAdapter.addFragment(ArticleListFragment.newInstance(appContext, 4, this.tabItems), "藝文", "Art");

        viewPager = (ViewPager) rootView.findViewById(R.id.container);
        viewPager.setAdapter(pagerAdapter);
        // A limit of 5 covers the four other pages, so every tab's fragment stays created instead
        // of being destroyed when paged away.
        viewPager.setOffscreenPageLimit(5);

        // Must follow setAdapter, because setupWithViewPager builds the tabs from the adapter's
        // page titles.
        setupTabs((TabLayout) rootView.findViewById(R.id.tabs));

        return rootView;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowArticleEvent(ArticleEvent event) {
        // getFragmentManager is the manager holding this fragment, so the replacement goes into
        // that manager's root_frame, not into the child pager.
        ArticleFragment fragment = ArticleFragment.newInstanceWithCategory(getActivity(), null, event.showAll, event.category);

        // Insert the fragment by replacing any existing fragment
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.root_frame, fragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.commit();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowCityEvent(CityEvent event) {
        // The new instance takes the city name as its category and builds its own keys when its
        // view is created.
        CityTabFragment fragment = CityTabFragment.newInstance(event.cityName, getActivity());

        // Insert the fragment by replacing any existing fragment
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.root_frame, fragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.commit();
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    private void setupTabs(TabLayout tabLayout) {
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        tabLayout.setupWithViewPager(viewPager);

        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            // Each default tab label is replaced by a custom view with title and subtitle; only
            // position 0 starts selected.
            tabLayout.getTabAt(i).setCustomView(pagerAdapter.createTabView(i));
        }
        tabLayout.requestFocus();
    }
}
