/*
 * Screen listing bookmarked articles in the shared main layout, with the drawer locked shut and a
 * back arrow in the toolbar. onCreate sets up the toolbar, logs a screen view and checks the
 * favorites database, showing a snackbar when it is empty. The list itself is an
 * ArticleListFragment that onResume swaps into content_frame. Because of that, a new fragment is
 * built every time the screen comes back to the foreground. The home arrow routes to
 * onBackPressed.
 */
package tw.com.velvenex.tlife.activity;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import tw.com.velvenex.tlife.R;
import tw.com.velvenex.tlife.data.Analytics;
import tw.com.velvenex.tlife.data.FavoriteDbHelper;
import tw.com.velvenex.tlife.data.UiUtils;
import tw.com.velvenex.tlife.fragment.ArticleListFragment;
import tw.com.velvenex.tlife.model.ArticleModel;

public class FavoriteActivity extends android.support.v7.app.AppCompatActivity {
    /**
     * Filled by ButterKnife.bind in onCreate through FavoriteActivity_ViewBinding, and null before
     * that call.
     */
    @BindView(R.id.toolbar_title) TextView toolbarTitleTextView;

    /**
     * Name sent with the screen-view analytics event.
     */
    private static final String screenName = FavoriteActivity.class.getSimpleName();
    /**
     * Holds the fragment most recently placed by onResume.
     */
    private Fragment bookmarkFragment;

    /**
     * Reads the favorites only to decide whether to tell the user the list is empty. Displaying
     * them is left to the fragment added in onResume.
     */
    private void loadFavorites() {
        FavoriteDbHelper dbHelper = new FavoriteDbHelper(getApplicationContext());
        ArrayList<ArticleModel> data = dbHelper.getFavorites();
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorLayout);
        // A size of zero shows the "no favorites" message in a snackbar anchored to the
        // coordinator layout.
        if (data.size() == 0) {
            String message = "您目前沒有收藏";
            UiUtils.showSnackbar(message, coordinatorLayout, this.getApplicationContext());
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must follow setContentView, so the toolbar title view exists when it is bound.
        ButterKnife.bind(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // LOCK_MODE_LOCKED_CLOSED stops the shared layout's drawer from being swiped open on this
        // screen.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        Analytics.logEvent(this, Analytics.AnalyticsEvent.VIEW_SCREEN, new String[]{screenName});
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Installs the toolbar as the action bar; the getSupportActionBar() calls below need this done first.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The action bar title is left empty because the text is shown in toolbarTitleTextView
        // instead.
        getSupportActionBar().setTitle("");
        toolbarTitleTextView.setText("收藏的文章");

        loadFavorites();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // Inflates a placeholder menu; returning true lets the toolbar show it.
        inflater.inflate(R.menu.plachholder_menu, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only the toolbar's home arrow is handled here, and it behaves like the back button.
        if (id != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        } else {
            onBackPressed();
            return true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // commitAllowingStateLoss lets the replace go through even after state has been saved.
        // Because onResume rebuilds the fragment, a dropped transaction is simply redone on the
        // next resume.
        bookmarkFragment = ArticleListFragment.newInstance(this);
        FragmentTransaction tx = getFragmentManager().beginTransaction();
        tx.replace(R.id.content_frame, bookmarkFragment);
        tx.commitAllowingStateLoss();
    }
}
