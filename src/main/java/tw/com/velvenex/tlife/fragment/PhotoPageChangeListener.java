/*
 * Listens for page scrolls and selections on the photo pager; all three callbacks have empty
 * bodies, and it only keeps a reference to its fragment.
 */
package tw.com.velvenex.tlife.fragment;

import android.support.v4.view.ViewPager;

class PhotoPageChangeListener implements ViewPager.OnPageChangeListener {

    final PhotoViewFragment fragment;

    PhotoPageChangeListener(PhotoViewFragment photoViewFragment) {
        fragment = photoViewFragment;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }
}
