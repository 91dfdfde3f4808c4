package tw.com.velvenex.tlife.fragment;

import a.a.e.a.H;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import tw.com.velvenex.tlife.R;

/**
 * A class to show root fragment.
 *
 */
public class RootFragment extends a.a.e.a.m {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(
                R.layout.root_fragment, container, false);

        H transaction = getFragmentManager().a();
        ArticleFragment fragment = ArticleFragment.newInstance(
                getActivity().getApplicationContext(), null, true);
        transaction.b(R.id.root_frame, fragment);
        transaction.a();

        return view;
    }
}
