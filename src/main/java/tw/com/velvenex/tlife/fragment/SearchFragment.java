/*
 * Search screen: an edit box whose keyboard search action calls search, which attaches a new
 * NewsAdapter for the term to a one-column result list. The adapter is also kept in a static
 * field.
 */
package tw.com.velvenex.tlife.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import tw.com.velvenex.tlife.R;
import tw.com.velvenex.tlife.adapter.NewsAdapter;

/**
 * A class to show search result fragment.
 *
 */
public class SearchFragment extends android.app.Fragment {
    private RecyclerView resultList;
    private SwipeRefreshLayout swipeRefresh;
    private ProgressDialog progressDialog;
    /**
     * Package-visible so SearchEditorActionListener can read it and clear its focus.
     */
    EditText searchEditText;

    /**
     * Replaced on each search, so it holds the adapter for the latest term.
     */
    public static NewsAdapter searchAdapter;

    public static SearchFragment newInstance() {
        SearchFragment searchFragment = new SearchFragment();
        return searchFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(
                R.layout.fragment_search, container, false);
        // Created only once per instance and kept across view recreations.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getContext());
        }
        searchEditText = (EditText) view.findViewById(R.id.searchEditText);
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
        resultList = (RecyclerView) view.findViewById(R.id.result_rv);
        searchEditText.setOnEditorActionListener(new SearchEditorActionListener(this));

        return view;
    }

    /* search the keyword that is typed in the edit text. */
    final void search(String searchTerm) {
        // An empty term is ignored and the previous results stay.
        if (searchTerm.length() == 0) {
            return;
        }

        // A new adapter per search, given the term, a null argument and false.
        searchAdapter = new NewsAdapter(getActivity(), getFragmentManager(), swipeRefresh, null, searchTerm, false);
        // The layout setup is repeated on each search, with one column.
        resultList.setLayoutManager(new GridLayoutManager(getContext(), 1));
        resultList.setHasFixedSize(true);
        resultList.setItemAnimator(new DefaultItemAnimator());
        resultList.setAdapter(searchAdapter);
    }
}
