/*
 * Runs a search when the user submits non-empty text. It calls SearchActivity.search, puts "搜尋"
 * plus the query in the action bar title, and hides the keyboard. Returning true from both
 * callbacks marks the events as handled.
 */
package tw.com.velvenex.tlife.activity;

import android.support.v7.widget.SearchView;

class SearchQueryListener implements SearchView.OnQueryTextListener {
    final SearchActivity activity;

    SearchQueryListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        String queryText = activity.searchView.getQuery().toString();
        // Empty submissions are ignored but still reported as handled.
        if (queryText.length() > 0) {
            activity.search(queryText);
            activity.getSupportActionBar().setTitle("搜尋" + queryText);
            activity.hideKeyboard();
        }
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return true;
    }
}
