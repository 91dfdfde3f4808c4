package tw.com.velvenex.tlife.adapter;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Resets the pager to page 1 and allows more pages. NewsAdapter.loadMore is then expected to
 * replace the list.
 */
class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final NewsAdapter fragment;

    RefreshListener(NewsAdapter fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh()
    {
        fragment.refreshLayout.setRefreshing(true);
        fragment.currentPage = 1;
        fragment.hasMore = true;

        fragment.loadMore();
    }
}
