/*
 * Lists issues and opens the article for the chosen one. onCreate sets up the toolbar and the
 * locked drawer, puts an IssueFragment on the back stack, and posts a request for the issue list.
 * The response goes to IssueDataResponseListener and any error to IssueErrorListener. Clicking a
 * list row adds an ArticleFragment over the list and shows the article title in the toolbar. Back
 * and the home arrow pop that article and restore the "依期數" title, or finish when only the list
 * entry remains.
 */
package tw.com.velvenex.tlife.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;

import org.json.JSONObject;

import tw.com.velvenex.tlife.R;
import tw.com.velvenex.tlife.data.Analytics;
import tw.com.velvenex.tlife.data.JsonRequest;
import tw.com.velvenex.tlife.data.VolleySingleton;
import tw.com.velvenex.tlife.fragment.ArticleFragment;
import tw.com.velvenex.tlife.fragment.IssueFragment;
import tw.com.velvenex.tlife.model.ArticleModel;

public class IssueActivity extends android.support.v7.app.AppCompatActivity implements AdapterView.OnItemClickListener {
    @BindView(R.id.toolbar_title) TextView toolbarTitleTextView;

    /**
     * Created in the constructor, so both listeners exist before loadIssues posts the request;
     * each holds this activity.
     */
    com.android.volley.Response.Listener<JSONObject> issuesListener;
    com.android.volley.Response.ErrorListener errorListener;
    IssueFragment issueListFragment;

    /**
     * Name sent with the screen-view analytics event.
     */
    private static final String screenName = IssueActivity.class.getSimpleName();
    private android.app.FragmentManager fragmentManager;
    /**
     * Taken from VolleySingleton in onCreate, before loadIssues needs it.
     */
    private com.android.volley.RequestQueue requestQueue;

    public IssueActivity() {
        this.issuesListener = new IssueDataResponseListener(this);
        this.errorListener = new IssueErrorListener(this);
    }

    /**
     * A POST with a null body; results arrive later through the two listeners. This depends on
     * requestQueue having been set in onCreate.
     */
    private void loadIssues() {
        JsonRequest req = new JsonRequest(Request.Method.POST, "http://news-backend.example/newsapp/api/get_issues", null, this.issuesListener, this.errorListener);
        this.requestQueue.add(req);
    }

    @Override
    public void onBackPressed() {
        // A count of 1 means only the list entry from onCreate is left. Popping it would take the
        // list off screen, so the activity finishes instead.
        if (this.fragmentManager.getBackStackEntryCount() == 1) {
            finish();
        } else {
            this.fragmentManager.popBackStack();
            // Restores the list title that showArticle replaced with the article title.
            this.toolbarTitleTextView.setText("依期數");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_issue);
        ButterKnife.bind(this);
        this.toolbarTitleTextView.setText("依期數");
        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        Analytics.logEvent(this, Analytics.AnalyticsEvent.VIEW_SCREEN, new String[]{screenName});
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("依期數");
        this.fragmentManager = getFragmentManager();
        // Queues a pop of any earlier top entry before the list is pushed as the base entry.
        this.fragmentManager.popBackStack();
        // Fetched only when no queue is held yet.
        if (this.requestQueue == null) {
            this.requestQueue = VolleySingleton.getInstance().getRequestQueue();
        }
        this.issueListFragment = IssueFragment.newInstance(this, this.fragmentManager, this);
        android.app.FragmentTransaction transaction = this.fragmentManager.beginTransaction();
        transaction.replace(R.id.content_frame, this.issueListFragment);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
        loadIssues();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Context context = getApplicationContext();
        // Reads the static IssueFragment.issueItems, so a click at position 2 opens
        // issueItems.get(2).link.
        ArticleFragment articleFragment = ArticleFragment.newInstanceWithCategory(context, null, false, IssueFragment.issueItems.get(position).link);
        showArticle(articleFragment, IssueFragment.issueItems.get(position));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Items other than home go to the default handler.
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        // Same back stack rule as onBackPressed: finish at 1 entry, otherwise pop and restore the
        // list title.
        if (this.fragmentManager.getBackStackEntryCount() == 1) {
            finish();
        } else {
            this.fragmentManager.popBackStack();
            this.toolbarTitleTextView.setText("依期數");
        }
        // Returns false even after handling home.
        return false;
    }

    private void showArticle(ArticleFragment articleFragment, ArticleModel article) {
        // Before onCreate assigns the manager, nothing is shown.
        if (this.fragmentManager != null) {
            android.app.FragmentTransaction transaction = this.fragmentManager.beginTransaction();
            // add rather than replace keeps the list underneath, so popping this entry shows the
            // list again. The fragment is tagged "article".
            transaction.add(R.id.content_frame, articleFragment, "article");
            this.toolbarTitleTextView.setText(article.title);
            transaction.addToBackStack(null);
            transaction.commitAllowingStateLoss();
        }
    }
}
