package tw.com.velvenex.tlife.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tw.com.velvenex.tlife.R;
import tw.com.velvenex.tlife.activity.city.CityPagerAdapter;
import tw.com.velvenex.tlife.adapter.ExpandableMenuAdapter;
import tw.com.velvenex.tlife.data.Analytics;
import tw.com.velvenex.tlife.data.JsonRequest;
import tw.com.velvenex.tlife.data.PostIntentParser;
import tw.com.velvenex.tlife.data.PrefsUtil;
import tw.com.velvenex.tlife.data.UiUtils;
import tw.com.velvenex.tlife.data.VolleySingleton;
import tw.com.velvenex.tlife.fragment.ProfileFragment;
import tw.com.velvenex.tlife.fragment.RootFragment;
import tw.com.velvenex.tlife.fragment.SearchFragment;
import tw.com.velvenex.tlife.model.ArticleModel;
import tw.com.velvenex.tlife.model.MenuEntry;
import tw.com.velvenex.tlife.model.NamedFlag;

/**
 * Main screen: three tabs (home, search, profile) under a toolbar, with the drawer menu on the
 * start edge. The drawer's choices go into the home tab.
 */
public class TabActivity extends AppCompatActivity {
    /**
     * Also serves as the screen name and click source in analytics events.
     */
    private static final String TAG = "TabActivity";

    private CoordinatorLayout coordinatorLayout;
    private Toolbar toolbar;
    TextView toolbarTitleTextView;
    TextView toolbarTitleTextView2;
    private View topHolderLayout;
    private View topHolderLayoutText;

    DrawerLayout drawerLayout;
    ExpandableListView expandableListView;
    private ExpandableMenuAdapter menuAdapter;
    private RequestQueue requestQueue;
    /**
     * updateMenuAdapter builds the drawer adapter from these two; children are looked up by a
     * string key.
     */
    List<MenuEntry> menuGroups;
    HashMap<String, List<MenuEntry>> menuChildren;

    TabLayout tabLayout;
    private ViewPager viewPager;
    private CityPagerAdapter pagerAdapter;
    /** One entry per tab: the header text, and whether the logo header shows instead of it. */
    List<NamedFlag> tabItems;
    /**
     * Index into tabItems, which updateHeader reads, so it must stay within 0 to 2.
     */
    int currentTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab);

        // Initialization
        requestQueue = VolleySingleton.getInstance().getRequestQueue();
        // Created before the menu request below is queued, so its listeners find the lists in
        // place.
        menuGroups = new ArrayList<>();
        menuChildren = new HashMap<>();

        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorLayout);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarTitleTextView = (TextView) findViewById(R.id.toolbar_title);
        toolbarTitleTextView2 = (TextView) findViewById(R.id.toolbar_title2);
        topHolderLayout = findViewById(R.id.top_logo_holder_layout);
        topHolderLayoutText = findViewById(R.id.top_logo_holder_layout_header);

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        toolbarTitleTextView.setText("推薦");

        Analytics.logEvent(this, Analytics.AnalyticsEvent.VIEW_SCREEN, new String[]{TAG});
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Get drawer layout
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        // Setup expandable list view
        expandableListView = (ExpandableListView) findViewById(R.id.expandableListView);
        expandableListView.setOnGroupExpandListener(new TabGroupExpandListener(this));
        expandableListView.setOnGroupCollapseListener(new TabGroupCollapseListener(this));
        expandableListView.setOnChildClickListener(new TabChildClickListener(this));

        // Fetch all menu items
        Map<String, String> params = new HashMap<>();
        params.put("action", "menu");
        params.put("url", "http://news-backend.example");
        params.put("bundle_id", "tw.com.velvenex.tlife");
        // Queued before the network check, so the request goes out even when the check below finds
        // no connection.
        JsonRequest request = new JsonRequest(Request.Method.POST, "http://cloud-backend.example/newsapp/api", params,
                new TabResponseListener(this), new TabErrorListener(this));
        requestQueue.add(request);

        // Setup toggle for drawer menu
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(
                this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        // Set the drawer toggle as the DrawerListener
        drawerLayout.setDrawerListener(drawerToggle);
        // Draws the toggle icon to match the drawer's current state; without it the icon can start
        // out wrong.
        drawerToggle.syncState();

        // Verify network connection
        if (!UiUtils.isNetworkConnected(getApplicationContext())) {
            // Only warns; the screen still builds and the requests already queued still run.
            UiUtils.showSnackbar("網路連線異常", coordinatorLayout, getApplicationContext());
            Analytics.logEvent(this, Analytics.AnalyticsEvent.NETWORK_ERROR, new String[]{"http://news-backend.example"});
        }

        // Tabs: the home tab starts with the recommended list and the logo header.
        tabItems = new ArrayList<>();
        tabItems.add(new NamedFlag("推薦", true));
        tabItems.add(new NamedFlag("搜尋", false));
        tabItems.add(new NamedFlag("會員", false));
        currentTab = 0;

        // Pages are added in the same order as tabItems, so a page index is also an index into
        // tabItems.
        pagerAdapter = new CityPagerAdapter(this, getFragmentManager());
        pagerAdapter.addFragment(new RootFragment(), "首頁", "Home");
        pagerAdapter.addFragment(SearchFragment.newInstance(), "搜尋", "Search");
        pagerAdapter.addFragment(ProfileFragment.newInstance(), "會員", "Member");

        viewPager = (ViewPager) findViewById(R.id.container);
        viewPager.setAdapter(pagerAdapter);
        // A limit of 2 keeps all three pages alive, so root_frame stays in place for the drawer's
        // events.
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(new TabPageChangeListener(this));

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        // Needs the adapter already set on viewPager, since the tabs are created from its pages.
        setupTabs();
        // Reads tabItems and currentTab, so it must follow their setup above.
        updateHeader();

        // A post id from a notification intent opens that article.
        fetchPost(new PostIntentParser().getPostId(getIntent()));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent to the running screen opens its post the same way onCreate does; a null id
        // does nothing.
        fetchPost(new PostIntentParser().getPostId(intent));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so posts saved while the screen was in the background still open,
        // each once.
        openPendingPosts();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; only a closed drawer leads to the exit prompt.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else {
            // Asks before leaving the main screen.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提示");
            builder.setMessage("確定要離開嗎？");
            builder.setPositiveButton("確定", new TabFinishListener(this));
            builder.setNegativeButton("取消", new TabDismissListener(this));
            builder.create().show();
        }
    }

    /**
     * Opens the posts saved by the splash screen: SHOW_POST (a post id) and openurl (the post id
     * is the last path segment). Each is removed once read.
     */
    private void openPendingPosts() {
        // The empty default means nothing is pending, so only a non-empty value is fetched.
        String showPost = PrefsUtil.getString(this, "SHOW_POST", "");
        if (showPost.length() > 0) {
            // Removed before the fetch, so a failed request is not tried again on the next resume.
            PrefsUtil.remove(this, "SHOW_POST");
            fetchPost(showPost);
        }

        String openurl = PrefsUtil.getString(this, "openurl", "");
        if (openurl.length() > 0) {
            // split drops trailing empty strings, so ".../posts/123/" and ".../posts/123" both end
            // in "123".
            String[] splitUrl = openurl.split("/");
            PrefsUtil.remove(this, "openurl");
            fetchPost(splitUrl[splitUrl.length - 1]);
        }
    }

    /**
     * Fetches one post by id; the response opens the article screen. A null id does nothing.
     */
    private void fetchPost(String postId) {
        if (postId == null) {
            return;
        }
        // The id is appended to the WordPress REST posts route as given, without any check.
        String url = "http://news-backend.example/wp-json/wp/v2/posts/" + postId;
        JsonRequest request = new JsonRequest(Request.Method.GET, url, null,
                new TabJsonListener(this), new TabErrorListener(this));
        requestQueue.add(request);
    }

    private void setupTabs() {
        // Fixed mode with fill gravity spreads the three tabs evenly across the full width.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // Must come before the loop, because setupWithViewPager creates one tab per adapter page.
        tabLayout.setupWithViewPager(viewPager);

        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            // Replaces each tab's default view with the adapter's custom view for the page at the
            // same index.
            tabLayout.getTabAt(i).setCustomView(pagerAdapter.createTabView(i));
        }
        tabLayout.requestFocus();
    }

    final void updateMenuAdapter() {
        // A new adapter on each call, so the drawer shows whatever menuGroups and menuChildren
        // hold at that moment.
        menuAdapter = new ExpandableMenuAdapter(getBaseContext(), menuGroups, menuChildren);
        expandableListView.setAdapter(menuAdapter);
    }

    /**
     * Shows the current tab's header: the logo holder when its flag is set, otherwise the text
     * holder. Both titles take the tab's name.
     */
    final void updateHeader() {
        // Throws if currentTab is outside tabItems.
        NamedFlag item = tabItems.get(currentTab);
        toolbarTitleTextView.setText(item.name);
        toolbarTitleTextView2.setText(item.name);

        if (item.enabled) {
            topHolderLayout.setVisibility(View.VISIBLE);
            topHolderLayoutText.setVisibility(View.GONE);
        } else {
            topHolderLayout.setVisibility(View.GONE);
            topHolderLayoutText.setVisibility(View.VISIBLE);
        }
    }

    final void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * Opens the article screen for a fetched post and logs the click.
     */
    final void openArticle(ArticleModel item) {
        // Two fields go under other names: imageUrl as "thumb" and excerpt as "description".
        Intent intent = new Intent(this, ArticleActivity.class);
        intent.putExtra("title", item.title);
        intent.putExtra("link", item.link);
        intent.putExtra("thumb", item.imageUrl);
        intent.putExtra("description", item.excerpt);
        intent.putExtra("post_id", item.id);
        startActivity(intent);
        // Logged after startActivity; TAG records this screen as the source of the click.
        Analytics.logEvent(this, Analytics.AnalyticsEvent.CLICK_POST, new String[]{item.title, TAG});
    }
}
