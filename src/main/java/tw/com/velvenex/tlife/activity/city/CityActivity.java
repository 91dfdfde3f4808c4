/*
 * Hosts the city tab screen. onCreate inflates and binds the layout, sets up the toolbar and
 * drawer toggle, logs the screen view, fills the drawer menu and puts the city tab fragment for
 * the launching intent's category into the content frame. Taps on drawer rows come back through
 * onItemClick, which only logs the item and closes the drawer.
 */
package tw.com.velvenex.tlife.activity.city;

import android.app.FragmentTransaction;
import android.content.pm.ActivityInfo;

import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import tw.com.velvenex.tlife.R;
import tw.com.velvenex.tlife.adapter.MenuRowAdapter;
import tw.com.velvenex.tlife.data.Analytics;
import tw.com.velvenex.tlife.model.MenuEntry;

public class CityActivity extends AppCompatActivity implements MenuRowAdapter.OnMenuItemClickListener {
    private static final String TAG = "CityActivity";
    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitleTextView;
    private DrawerLayout drawerLayout;
    private RecyclerView drawerList;
    private MenuRowAdapter menuAdapter;
    private CityTabFragment tabFragment;

    private void selectMenuItem(int position) {
        MenuEntry item = this.menuAdapter.menuItems.get(position);
        // Items with a null or empty link (the title and home rows) are ignored, so no event is
        // logged.
        if (item.link == null || item.link.length() == 0) {
            return;
        }
        Analytics.logEvent(this, Analytics.AnalyticsEvent.CLICK_MENU, new String[]{item.name});
        // Only the drawer is closed; the content frame is left as it is.
        this.drawerLayout.closeDrawer(this.drawerList);
    }

    private void initDrawerList() {
        // The adapter takes this activity as its click listener, so taps arrive in
        // onItemClick.
        this.menuAdapter = new MenuRowAdapter(getBaseContext(), this);
        this.drawerList.setAdapter(this.menuAdapter);
    }

    @Override
    public void onItemClick(View view, int position) {
        selectMenuItem(position);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binding must follow setContentView, because the bound views are looked up in that
        // layout.
        ButterKnife.bind(this);
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setTitle("");
        // Fixed to portrait, so rotating the device does not change this screen's orientation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        this.drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        this.drawerList = (RecyclerView) findViewById(R.id.left_drawer);
        this.drawerList.setLayoutManager(new LinearLayoutManager(this));
        this.drawerList.setHasFixedSize(true);
        android.support.v7.app.ActionBarDrawerToggle toggle = new android.support.v7.app.ActionBarDrawerToggle(this, this.drawerLayout, this.toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        this.drawerLayout.setDrawerListener(toggle);
        // syncState makes the toggle's icon match the drawer's current open or closed state.
        toggle.syncState();
        Analytics.logEvent(this, Analytics.AnalyticsEvent.VIEW_SCREEN, new String[]{TAG});
        initDrawerList();

        // The launching intent must carry extras with a category_value string; with no extras
        // getExtras returns null and this line throws.
        tabFragment = CityTabFragment.newInstance(getIntent().getExtras().getString("category_value"), this);

        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        // replace removes whatever fragment was in content_frame, and commit applies the change
        // later, not during this call.
        fragmentTransaction.replace(R.id.content_frame, tabFragment);
        fragmentTransaction.commit();
    }
}
