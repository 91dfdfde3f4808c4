/*
 * Shows photos from a static URL list in a three-column grid of square, centre-cropped cells. Each
 * cell's checkbox is visible only while the static selectionMode flag is set. newInstance stores
 * the URLs, context, click callback and fragment manager in static fields before the view is
 * built. On resume, the root view takes focus and installs PhotoKeyListener so back presses are
 * handled through the static fragment manager and context.
 */
package tw.com.velvenex.tlife.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import tw.com.velvenex.tlife.R;

public class PhotoGalleryFragment extends Fragment {

    private GridView gridView;
    private double screenWidth;

    /**
     * Static, so the adapter of the most recently created view replaces any earlier one.
     */
    private static PhotoGridAdapter gridAdapter;
    private static AdapterView.OnItemClickListener itemClickListener;
    public static FragmentManager fragmentManager;
    /**
     * Must be non-null before the grid asks for its count, because getCount reads its size
     * directly.
     */
    public static ArrayList<String> photoUrls;
    /**
     * Read on every getView call, so a change shows up once the grid redraws its cells.
     */
    public static boolean selectionMode;

    static Context hostContext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_photo_gallery, container, false);

        // Full physical screen width in pixels, taken from the system display metrics.
        screenWidth = android.content.res.Resources.getSystem().getDisplayMetrics().widthPixels;

        gridView = (GridView) v.findViewById(R.id.gridview);
        // A third of the screen width, minus 8 pixels of spacing. For example, 1080 pixels gives
        // 360 - 8 = 352 per column.
        double calculatedWidth = Math.floor(screenWidth / 3) - 8;
        gridView.setColumnWidth((int) calculatedWidth);

        gridAdapter = new PhotoGridAdapter(this.getActivity());
        gridView.setAdapter(gridAdapter);

        gridView.setOnItemClickListener(itemClickListener);

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The view must be focusable and focused in touch mode, or the key listener set below
        // would not receive the back key.
        this.getView().setFocusableInTouchMode(true);
        this.getView().requestFocus();
        this.getView().setOnKeyListener(new PhotoKeyListener(this));
    }

    /**
     * Only stores its arguments in static fields; a later call replaces them for every instance.
     */
    public static PhotoGalleryFragment newInstance(Context context, ArrayList<String> photoUrls, AdapterView.OnItemClickListener callback, FragmentManager fragmentManager) {
        PhotoGalleryFragment fragment = new PhotoGalleryFragment();

        PhotoGalleryFragment.photoUrls = photoUrls;
        PhotoGalleryFragment.hostContext = context;
        PhotoGalleryFragment.itemClickListener = callback;
        PhotoGalleryFragment.fragmentManager = fragmentManager;

        return fragment;
    }

    public class PhotoGridAdapter extends BaseAdapter {
        private Context context;

        public PhotoGridAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return photoUrls.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {


            // Cell side length without the column spacing; 1080 pixels gives 360. It is applied
            // only when a row is first inflated.
            double calculatedWidth = Math.floor(screenWidth / 3);
            Display display = ((WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

            int rotation = display.getRotation();

            View view;

            if (convertView == null) {
                LayoutInflater inflater = ((Activity)context).getLayoutInflater();
                view = inflater.inflate(R.layout.gridview_row, parent, false);

                ImageView image = (ImageView) view.findViewById(R.id.gridImageView);
                // Equal width and height make every new cell a square of one third of the screen
                // width.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) calculatedWidth, (int) calculatedWidth);

                image.setLayoutParams(params);
                // Centre-crop fills the square without distortion and trims the overflow.
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setPadding(0, 0, 0, 0);
            } else {
                view = convertView;
            }

            // recycled rows must show the photo of their new position
            ImageView photo = (ImageView) view.findViewById(R.id.gridImageView);
            Glide.with(context).load(PhotoGalleryFragment.photoUrls.get(position)).into(photo);

            CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkBox);

            // Handles row layouts that have no checkbox.
            if (checkBox != null) {
                if (PhotoGalleryFragment.selectionMode) {
                    checkBox.setVisibility(View.VISIBLE);
                } else
                    checkBox.setVisibility(View.GONE);
            }

            return view;
        }
    }
}
