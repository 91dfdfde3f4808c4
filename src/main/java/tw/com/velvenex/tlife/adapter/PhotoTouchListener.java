/*
 * Sends every touch on a page image to the adapter's shared gestureDetector. It returns true, so
 * the ImageView consumes the whole touch stream and a fling can be detected.
 */
package tw.com.velvenex.tlife.adapter;

import android.view.MotionEvent;
import android.view.View;

class PhotoTouchListener implements View.OnTouchListener {

    final PhotoPagerAdapter pager;

        PhotoTouchListener(PhotoPagerAdapter photoPagerAdapter) {
            this.pager = photoPagerAdapter;
        }

    @Override
        public boolean onTouch(View view, MotionEvent event) {
            this.pager.gestureDetector.onTouchEvent(event);
            return true;
        }
    }
