/*
 * Each query goes through search, which builds a fresh NewsAdapter for that term and attaches it
 * to the result list, replacing any earlier results; the swipe refresh view goes to that adapter.
 * setOnQueryTextListener hands this activity to SearchQueryListener, and search and hideKeyboard
 * are package-private, within reach of same-package classes like it.
 */
package tw.com.velvenex.tlife.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.inputmethod.InputMethodManager;

import tw.com.velvenex.tlife.R;
import tw.com.velvenex.tlife.adapter.NewsAdapter;

/**
 * Search screen: a query from the search view lists the matching posts.
 */
public class SearchActivity extends AppCompatActivity {
    /**
     * Package-visible, unlike the other views.
     */
    SearchView searchView;
    private SwipeRefreshLayout swipeRefresh;
    private RecyclerView resultList;
    private NewsAdapter searchAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        searchView = (SearchView) findViewById(R.id.searchView);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        resultList = (RecyclerView) findViewById(R.id.result_rv);
        searchView.setOnQueryTextListener(new SearchQueryListener(this));
    }

    /* list the posts matching the query. */
    final void search(String searchTerm) {
        // A new adapter per query, so nothing from an earlier term carries over; the null and
        // false arguments are passed as they stand.
        searchAdapter = new NewsAdapter(this, getFragmentManager(), swipeRefresh, null, searchTerm, false);
        // A one-column grid lays results out as a single vertical list; the layout manager is also
        // recreated on each search.
        resultList.setLayoutManager(new GridLayoutManager(this, 1));
        resultList.setHasFixedSize(true);
        resultList.setItemAnimator(new DefaultItemAnimator());
        resultList.setAdapter(searchAdapter);
    }

    final void hideKeyboard() {
        // Hiding by the decor view's window token closes the keyboard whichever view in the window
        // has focus; flag 0 adds no conditions.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }
}
