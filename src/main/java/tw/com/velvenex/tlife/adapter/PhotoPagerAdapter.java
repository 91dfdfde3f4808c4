/*
 * Pages through image URLs, one ImageView per page, each loaded with Glide. Every page forwards
 * its touches through PhotoTouchListener to the one GestureDetectorCompat owned by the adapter.
 * Its FlingListener broadcasts a dismiss action on a long enough downward fling. Each page's key
 * is the inflated view itself, added to the container when created and removed when destroyed.
 */
package tw.com.velvenex.tlife.adapter;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.view.PagerAdapter;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

import tw.com.velvenex.tlife.R;

public class PhotoPagerAdapter extends PagerAdapter {
    private List<String> imageUrls;
    private Context context;
    /**
     * Static, so each new adapter overwrites the value for all instances.
     */
    private static FragmentManager fragmentManager;

    GestureDetectorCompat gestureDetector = null;

    public PhotoPagerAdapter(Context context, List<String> imageUrls, FragmentManager fragmentManager) {
        this.imageUrls = imageUrls;
        this.context = context;
        PhotoPagerAdapter.fragmentManager = fragmentManager;

        if ( gestureDetector == null )
        {
            gestureDetector = new GestureDetectorCompat(this.context, new FlingListener());
        }
    }

    private class FlingListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

            // a downward fling closes the photo viewer
            if (e2.getY() - e1.getY() > 300) {
                Intent intent = new Intent();
                intent.setAction("dissmiss_photo");
                context.sendBroadcast(intent);
            }
            // The broadcast does not consume the fling; the superclass result is returned either
            // way.
            return super.onFling(e1, e2, velocityX, velocityY);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // context must be an Activity because of this cast.
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        View swipeView = inflater.inflate(R.layout.photo_template, container, false);
        ImageView imageView = (ImageView) swipeView.findViewById(R.id.photoImageView);
        imageView.setOnTouchListener(new PhotoTouchListener(this));

        Glide.with(context).load(imageUrls.get(position)).into(imageView);
        container.addView(swipeView);
        return swipeView;
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the page view itself as the
        // key.
        return view == object;
    }
}
