/*
 * Shows photos in a full-screen pager on a black background. newInstance stores the URLs, start
 * index, context and fragment manager in static fields. onCreateView reads these to build a
 * PhotoPagerAdapter and jump to the start page. Because the fields are static, the most recent
 * newInstance call decides what every instance shows.
 */
package tw.com.velvenex.tlife.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import tw.com.velvenex.tlife.R;
import tw.com.velvenex.tlife.adapter.PhotoPagerAdapter;

/**
 * A class to show photo view fragment.
 *
 */
public class PhotoViewFragment extends Fragment {

    private static FragmentManager fragmentManager;
    private static Context context;
    private static ArrayList<String> photoUrls;
    private static int startIndex;
    public ViewPager pager;

    /**
     * Only records the arguments; nothing is read until a view is created.
     */
    public static PhotoViewFragment newInstance(Context context, ArrayList<String> imageUrls, int startIndex, FragmentManager fragmentManager) {

        PhotoViewFragment fragment = new PhotoViewFragment();
        PhotoViewFragment.photoUrls = imageUrls;
        PhotoViewFragment.startIndex = startIndex;
        PhotoViewFragment.context = context;
        PhotoViewFragment.fragmentManager = fragmentManager;

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_photo_view, container, false);
        pager = (ViewPager) view.findViewById(R.id.pager);
        // Opaque black in ARGB, behind the photos.
        pager.setBackgroundColor(0xFF000000);
        pager.setAdapter(new PhotoPagerAdapter(context, photoUrls, fragmentManager));
        // Runs after the adapter is set, so the start page can be selected from its pages.
        pager.setCurrentItem(startIndex);
        pager.addOnPageChangeListener(new PhotoPageChangeListener(this));

        return view;
    }
}
