/*
 * Shows a vertical article list in a RecyclerView placed inside a swipe-to-refresh layout, with
 * FavoriteListAdapter as its adapter. newInstance stores the caller's context in a static field,
 * so one value is shared by every instance and the latest call replaces it.
 */
package tw.com.velvenex.tlife.fragment;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import tw.com.velvenex.tlife.R;
import tw.com.velvenex.tlife.adapter.FavoriteListAdapter;

public class ArticleListFragment extends Fragment implements FavoriteListAdapter.ArticleListListener {

    private static final String logTag = ArticleFragment.class.getSimpleName();

    private RecyclerView articleList;
    private SwipeRefreshLayout refreshLayout;

    /**
     * Static and written only by newInstance; the view code in this class does not read it.
     */
    private static Context hostContext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_article, container, false);

        articleList = (RecyclerView)view.findViewById(R.id.article_rv);
        refreshLayout = (SwipeRefreshLayout)view.findViewById(R.id.swipe_refresh);

        articleList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // A fixed size lets RecyclerView skip re-measuring itself when the adapter's contents
        // change.
        articleList.setHasFixedSize(true);

        // The adapter receives the swipe layout directly; this fragment registers no refresh
        // listener of its own.
        FavoriteListAdapter articlelistAdapter = new FavoriteListAdapter(getActivity(), refreshLayout);

        articleList.setAdapter(articlelistAdapter);
        articleList.setItemAnimator(new DefaultItemAnimator());

        return view;

    }

    public static Fragment newInstance(Context context) {
        ArticleListFragment fragment = new ArticleListFragment();

        hostContext = context;

        return fragment;
    }
}
