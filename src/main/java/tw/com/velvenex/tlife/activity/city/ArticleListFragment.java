/*
 * Shows one tab's article list inside the city tabs. The section list, context and article map are
 * static, so each newInstance call replaces them for every instance, and the section number
 * argument picks this fragment's entry from that shared list. The adapter is built for the
 * section's value key, and an event carrying the same key swaps the list for the no-article text.
 */
package tw.com.velvenex.tlife.activity.city;

import android.app.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DefaultItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import tw.com.velvenex.tlife.R;
import tw.com.velvenex.tlife.adapter.ArticleListAdapter;
import tw.com.velvenex.tlife.event.TextEvent;
import tw.com.velvenex.tlife.fragment.ArticleFragment;
import tw.com.velvenex.tlife.model.ArticleModel;

public class ArticleListFragment extends Fragment {
    private static final String TAG = ArticleFragment.class.getSimpleName();
    private static Context context;
    private static Map<String, ArrayList<ArticleModel>> articlesByKey;
    /**
     * Shared by all instances; the list from the last newInstance call is the one every instance
     * indexes.
     */
    private static ArrayList<Map<String, String>> sections;
    private static CoordinatorLayout coordinatorLayout;
    /**
     * Public and static, so it holds the adapter of whichever instance created its view last.
     */
    public static ArticleListAdapter adapter;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefresh;
    /**
     * Index into sections taken from the section_number argument; it stays 0 when there are no
     * arguments.
     */
    private int sectionNumber;
    private TextView noArticleText;

    public static ArticleListFragment newInstance(Context appContext, int sectionNumber, ArrayList<Map<String, String>> tabItems) {
        ArticleListFragment fragment = new ArticleListFragment();
        Bundle args = new Bundle();
        args.putInt("section_number", sectionNumber);
        fragment.setArguments(args);

        ArticleListFragment.sections = tabItems;
        ArticleListFragment.articlesByKey = new HashMap<>();
        ArticleListFragment.context = appContext;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            this.sectionNumber = getArguments().getInt("section_number");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_article, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.article_rv);
        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh);
        noArticleText = (TextView) rootView.findViewById(R.id.tv_no_article);

        // getColumnCount returns 1, so the grid shows a single column.
        recyclerView.setLayoutManager(new GridLayoutManager(context, getColumnCount()));
        recyclerView.setHasFixedSize(true);

        // get throws if sectionNumber is past the end of sections, for example 5 with the five
        // city tabs.
        adapter = new ArticleListAdapter(context, null, swipeRefresh, coordinatorLayout, sections.get(sectionNumber).get("value"), false);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        return rootView;
    }

    private int getColumnCount() {
        return 1;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNoArticleEvent(TextEvent event) {
        // Every registered instance receives each event; only the one whose section value equals
        // the event text hides its list.
        if (event.text.equals(sections.get(sectionNumber).get("value"))) {
            recyclerView.setVisibility(View.GONE);
            noArticleText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only from onStart to onStop, so events posted while the fragment is stopped
        // do not reach it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
