package tw.com.velvenex.tlife.adapter;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Swipe handler for the favorites list.
 */
class FavoriteRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final FavoriteListAdapter adapter;

    FavoriteRefreshListener(FavoriteListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onRefresh() {
        // Clears the list and reloads favorites; loadArticles stops the spinner, and the list is
        // redrawn.
        adapter.swipeRefresh.setRefreshing(true);
        adapter.articles.clear();
        adapter.loadArticles();
        // Must follow loadArticles, so the rows are rebuilt from the newly assigned list, not the
        // cleared one.
        adapter.notifyDataSetChanged();
    }
}
