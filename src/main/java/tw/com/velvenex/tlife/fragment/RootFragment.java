/*
 * Hosts root_frame and, on every view creation, puts in it a new ArticleFragment that shows all
 * articles, giving it the application context and no CoordinatorLayout.
 */
package tw.com.velvenex.tlife.fragment;

import android.app.FragmentTransaction;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import tw.com.velvenex.tlife.R;

/**
 * A class to show root fragment.
 *
 */
public class RootFragment extends android.app.Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(
                R.layout.root_fragment, container, false);

        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // Passing the application context is why ArticleFragment starts the GDPR screen with
        // NEW_TASK.
        ArticleFragment fragment = ArticleFragment.newInstance(
                getActivity().getApplicationContext(), null, true);
        transaction.replace(R.id.root_frame, fragment);
        transaction.commit();

        return view;
    }
}
