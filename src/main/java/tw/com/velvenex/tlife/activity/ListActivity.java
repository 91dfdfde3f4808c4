/*
 * Runs the main screen: a drawer holding an expandable menu, plus a content frame where
 * article-list or city-tab fragments are swapped in. onCreate binds the views, posts a menu
 * request and shows the recommended home list. Volley responses go to listener objects built with
 * this activity. A tap on a menu row reaches onItemClick, and showMenuItem then picks the fragment
 * and which header to show. Each onResume opens an article whose link was saved under the
 * "openurl" preference, using the same request queue and error listener.
 */
package tw.com.velvenex.tlife.activity;

import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import tw.com.velvenex.tlife.R;
import tw.com.velvenex.tlife.activity.city.CityTabFragment;
import tw.com.velvenex.tlife.adapter.ExpandableMenuAdapter;
import tw.com.velvenex.tlife.adapter.MenuRowAdapter;
import tw.com.velvenex.tlife.data.Analytics;
import tw.com.velvenex.tlife.data.JsonRequest;
import tw.com.velvenex.tlife.data.PrefsUtil;
import tw.com.velvenex.tlife.data.UiUtils;
import tw.com.velvenex.tlife.data.VolleySingleton;
import tw.com.velvenex.tlife.fragment.ArticleFragment;
import tw.com.velvenex.tlife.model.MenuEntry;

public class ListActivity extends android.support.v7.app.AppCompatActivity implements MenuRowAdapter.OnMenuItemClickListener {
    private static final String TAG = "ListActivity";

    @BindView(R.id.coordinatorLayout) CoordinatorLayout coordinatorLayout;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.toolbar_title) TextView toolbarTitleTextView;
    @BindView(R.id.toolbar_title2) TextView toolbarTitleTextView2;
    @BindView(R.id.top_logo_holder_layout) RelativeLayout top_holder_layout;
    @BindView(R.id.top_logo_holder_layout_header) RelativeLayout top_holder_layout_text;


    DrawerLayout drawerLayout;
    private android.app.Fragment contentFragment;

    private MenuRowAdapter menuRowAdapter;

    ExpandableListView expandableListView;
    private ExpandableMenuAdapter menuAdapter;
    /**
     * This is the shared queue from VolleySingleton and carries every request this activity sends.
     * onCreate sets it before the first onResume, and openPendingUrl depends on that.
     */
    private com.android.volley.RequestQueue requestQueue;
    /**
     * menuGroups and menuChildren start empty in onCreate and are read only when bindAdapter
     * builds the adapter.
     */
    List<MenuEntry> menuGroups;
    HashMap<String, List<MenuEntry>> menuChildren;

    com.android.volley.Response.Listener<JSONObject> menuResponseListener = new ListDataResponseListener(this);

    com.android.volley.Response.Listener<JSONObject> versionCheckListener = new VersionCheckResponseListener(this);
    com.android.volley.Response.ErrorListener errorListener = new ListErrorListener(this);

    /**
     * Receives the single-post response that openPendingUrl requests.
     */
    com.android.volley.Response.Listener<JSONObject> postResponseListener = new ArticleResponseListener(this);


    /**
     * The post id is the last "/"-separated segment of the saved link. For example, a link ending
     * in "/posts/123" gives "123", and so does one ending in "/posts/123/", because split drops
     * trailing empty pieces. An empty preference sends nothing.
     */
    private void openPendingUrl() {
        String openurl = PrefsUtil.getString(this, "openurl", "");
        if(openurl.length() > 0){
            String[] splitUrl = openurl.split( "/" );
            String postId = splitUrl[splitUrl.length-1];
            // call api
            String url = "http://news-backend.example/wp-json/wp/v2/posts/" + postId;
            JsonRequest request = new JsonRequest(Request.Method.GET, url, null, postResponseListener, errorListener);
            requestQueue.add(request);
            // The key is removed once the request is queued, so the next onResume does not send it
            // again, whether or not the request later succeeds.
            PrefsUtil.remove(this, "openurl");
        }
    }

    /**
     * Each call builds a new adapter from the current lists, so the lists must be filled before
     * this call for the menu to show them.
     */
    final void bindAdapter() {
        menuAdapter = new ExpandableMenuAdapter(getBaseContext(), menuGroups, menuChildren);
        expandableListView.setAdapter(menuAdapter);
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first and only leaves the screen when the drawer is already
        // closed.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        // Initialization
        if (requestQueue == null) {
            // A new activity instance starts with a null queue, so this runs on each create and
            // also makes the empty menu containers before any response can fill them.
            requestQueue = VolleySingleton.getInstance().getRequestQueue();
            menuGroups = new ArrayList<>();
            menuChildren = new HashMap<>();
        }

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        // This is the default title. showMenuItem sets the same text again for the entry without a
        // link.
        toolbarTitleTextView.setText("推薦");

        Analytics.logEvent(this, Analytics.AnalyticsEvent.VIEW_SCREEN, new String[]{TAG});
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Get drawer layout
        drawerLayout = (DrawerLayout)findViewById(R.id.drawer_layout);

        // Setup expandable list view
        expandableListView = (ExpandableListView)findViewById(R.id.expandableListView);
        expandableListView.setOnGroupExpandListener(new ListGroupExpandListener(this));
        expandableListView.setOnGroupCollapseListener(new ListGroupCollapseListener(this));
        expandableListView.setOnChildClickListener(new ListChildClickListener(this));
        // onItemClick looks its row up in this adapter, which loads the menu and reports taps here.
        menuRowAdapter = new MenuRowAdapter(getBaseContext(), this);


        // Fetch all menu items
        Map<String, String> params = new HashMap<>();
        params.put("action", "menu");
        params.put("url", "http://news-backend.example");
        params.put("bundle_id", "tw.com.velvenex.tlife");
        // Volley delivers responses on the main thread, so menuResponseListener and errorListener
        // run only after onCreate returns, once the drawer toggle and list view are set up.
        JsonRequest request = new JsonRequest(Request.Method.POST, "http://cloud-backend.example/newsapp/api", params, menuResponseListener, errorListener);
        requestQueue.add(request);

        // Setup toggle for drawer menu
        android.support.v7.app.ActionBarDrawerToggle drawerToggle = new android.support.v7.app.ActionBarDrawerToggle(
                this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);


        // Set the drawer toggle as the DrawerListener
        drawerLayout.setDrawerListener(drawerToggle);
        // Makes the toolbar's drawer icon match the drawer's current open or closed state.
        drawerToggle.syncState();


        // Verify network connection
        if (!UiUtils.isNetworkConnected(getApplicationContext())) {
            // This only warns. The menu request above has already been queued and is still sent.
            UiUtils.showSnackbar("網路連線異常", coordinatorLayout, getApplicationContext());
            Analytics.logEvent(this, Analytics.AnalyticsEvent.NETWORK_ERROR, new String[]{"http://news-backend.example"});
        }

        // Show article list fragment at the beginnning
        showHomeFragment(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);

        MenuItem item = menu.findItem(R.id.action_favorite);
        // Wrapping with DrawableCompat lets setTint apply the yellow colour on older platform
        // versions too. The wrapped copy is then set back on the item.
        Drawable drawable = android.support.v4.graphics.drawable.DrawableCompat.wrap(item.getIcon());
        android.support.v4.graphics.drawable.DrawableCompat.setTint(drawable, getResources().getColor(R.color.yellowColor));
        item.setIcon(drawable);

        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first one right after onCreate, so a link saved
        // while the app was away is opened when the screen returns.
        openPendingUrl();
    }

    void showHomeFragment(boolean recommended) {
        // Every time the home view is shown, a new fragment object is created instead of
        // reusing the previous one
        contentFragment = ArticleFragment.newInstance(this, coordinatorLayout, recommended);
        replaceFragment(contentFragment);
    }

    /**
     * Helper method to show the given fragment inside the #content_frame
     * @param newFragment fragment to be replaced to
     */
    void replaceFragment(android.app.Fragment newFragment) {
        // A finishing activity skips the transaction, so late callbacks do not try to swap
        // fragments in a closing screen.
        if(!isFinishing())
        {
            android.app.FragmentTransaction mFragmentTransaction = getFragmentManager().beginTransaction();
            mFragmentTransaction.replace(R.id.content_frame, newFragment);
            mFragmentTransaction.commit();

        }

    }

    @Override
    public void onItemClick(View view, int position) {
        showMenuItem(position);
    }

    private void showMenuItem(int position){

        // position indexes menuRowAdapter.menuItems directly, so it must come from that adapter's
        // own rows.
        MenuEntry menuitem = menuRowAdapter.menuItems.get(position);

        toolbarTitleTextView.setText(menuitem.name);
        toolbarTitleTextView2.setText(menuitem.name);

        // selected is checked before link. An entry with selected true opens CityTabFragment with
        // its link even if that link is null. If selected is false, a null link restores the logo
        // header and the default title and loads the recommended list (true, null). Any other link
        // loads that category with recommended false and the text header.
        if (menuitem.selected){
            replaceFragment(CityTabFragment.newInstance(menuitem.link, this));
            top_holder_layout.setVisibility(View.GONE);
            top_holder_layout_text.setVisibility(View.VISIBLE);
        } else if(menuitem.link == null){
            top_holder_layout.setVisibility(View.VISIBLE);
            top_holder_layout_text.setVisibility(View.GONE);
            toolbarTitleTextView.setText("推薦");
            toolbarTitleTextView2.setText("推薦");
            replaceFragment(ArticleFragment.newInstanceWithCategory(getApplicationContext(), this.coordinatorLayout,
                    true, menuitem.link));
        } else {
            top_holder_layout.setVisibility(View.GONE);
            top_holder_layout_text.setVisibility(View.VISIBLE);
            replaceFragment(ArticleFragment.newInstanceWithCategory(getApplicationContext(), this.coordinatorLayout,
                    false, menuitem.link));
        }

        // Send event
        Analytics.logEvent(this, Analytics.AnalyticsEvent.CLICK_BUTTON, new String[]{menuitem.name,TAG});

        // Close drawer menu
        drawerLayout.closeDrawer(expandableListView);
    }
}
