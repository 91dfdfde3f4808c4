/*
 * Restarts paging on pull-to-refresh. Setting currentPage to 1 makes ArticleListListener replace
 * posts instead of appending, and hasMore is reset before loadMore runs.
 */
package tw.com.velvenex.tlife.adapter;

import android.support.v4.widget.SwipeRefreshLayout;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final NewsAdapter owner;

    RefreshListener(NewsAdapter owner)
    {
        this.owner = owner;
    }

    @Override
    public void onRefresh()
    {
        owner.refreshLayout.setRefreshing(true);
        owner.currentPage = 1;
        owner.hasMore = true;

        owner.loadMore();
    }
}
