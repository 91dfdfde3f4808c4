/*
 * Shows issue cover images in a two-column grid, loading each image with Glide from the imageUrl
 * of the matching ArticleModel. The item list, click listener, fragment manager and adapter are
 * all static, so every instance and outside code share them. newInstance supplies the listener
 * before the view exists, and the items can be filled in from outside through issueItems.
 */
package tw.com.velvenex.tlife.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import tw.com.velvenex.tlife.R;
import tw.com.velvenex.tlife.model.ArticleModel;

public class IssueFragment extends android.app.Fragment {

    private static Context hostContext;

    /**
     * Public and static, so outside code can fill it. onCreateView creates an empty list if none
     * exists yet, and the adapter reads it on every call.
     */
    public static ArrayList<ArticleModel> issueItems;
    /**
     * Set by newInstance; if it is still null when the view is built, grid taps do nothing.
     */
    private static AdapterView.OnItemClickListener itemClickListener;
    private static android.app.FragmentManager fragmentManager;


    private double screenWidth;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Full physical screen width in pixels, taken from the system display metrics rather than
        // the fragment's container.
        screenWidth = android.content.res.Resources.getSystem().getDisplayMetrics().widthPixels;

        View view = inflater.inflate(R.layout.issue_fragment_layout, container, false);

        if (issueItems == null) {
            issueItems = new ArrayList<>();
        }

        GridView gridView = (GridView) view.findViewById(R.id.gridview);
        // Half the screen width, minus 8 pixels of spacing. For example, 1080 pixels gives
        // floor(540) - 8 = 532 per column.
        double calculatedWidth = Math.floor(screenWidth / 2) - 8;
        gridView.setColumnWidth((int) calculatedWidth);

        gridView.setOnItemClickListener(itemClickListener);

        // Stored in the static field, so outside code can reach the adapter of the most recently
        // created view.
        gridAdapter = new IssueGridAdapter(this.getActivity());
        gridView.setAdapter(gridAdapter);

        return view;
    }

    /**
     * Adapts the static issueItems list to grid cells, one cover image per position.
     */
    public class IssueGridAdapter extends BaseAdapter {
        private Context context;

        public IssueGridAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            // Reads the shared list at call time, so its current size is what the grid shows.
            return issueItems.size();
        }

        @Override
        public Object getItem(int position) {
            // No item object is exposed; click handlers must look up issueItems by position
            // themselves.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            double calculatedWidth = Math.floor(screenWidth / 2);

            Display display = ((WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

            int rotation = display.getRotation();

            View view;

            // A row layout is inflated only when the grid has no recycled view to reuse.
            if (convertView == null) {
                LayoutInflater inflater = ((Activity)context).getLayoutInflater();
                view = inflater.inflate(R.layout.gridview_row, parent, false);

            } else {
                view = convertView;
            }

            ImageView image = (ImageView) view.findViewById(R.id.gridImageView);

            // Runs for both new and recycled cells, so a reused cell always shows the image of its
            // new position.
            Glide.with(context).load(issueItems.get(position).imageUrl).into(image);

            return view;
        }
    }

    public static IssueGridAdapter gridAdapter;

    /**
     * Only stores its arguments in static fields; a later call replaces them for every instance.
     */
    public static IssueFragment newInstance(Context context, android.app.FragmentManager fragmentManager, AdapterView.OnItemClickListener itemClickListener) {
        IssueFragment fragment = new IssueFragment();

        hostContext = context;
        IssueFragment.fragmentManager = fragmentManager;
        IssueFragment.itemClickListener = itemClickListener;

        return fragment;
    }
}
