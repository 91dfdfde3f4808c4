/*
 * Pull-to-refresh handler for an ArticleListAdapter. It shows the spinner, resets to page 1 with
 * hasMore set, and calls loadMore so that the next posts response replaces the whole list.
 */
package tw.com.velvenex.tlife.adapter;

import android.support.v4.widget.SwipeRefreshLayout;

class PageRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final ArticleListAdapter owner;

    PageRefreshListener(ArticleListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        this.owner.swipeRefresh.setRefreshing(true);
        this.owner.page = 1;
        this.owner.hasMore = true;
        this.owner.loadMore();
    }
}
