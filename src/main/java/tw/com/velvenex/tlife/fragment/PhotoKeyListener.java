/*
 * Handles the back key for the photo gallery, acting only on the key's release. If one back-stack
 * entry remains, it finishes the host Activity; otherwise it pops the top entry and broadcasts a
 * "dissmiss_photo" intent so registered receivers can react.
 */
package tw.com.velvenex.tlife.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

class PhotoKeyListener implements View.OnKeyListener {
    final PhotoGalleryFragment galleryFragment;

    PhotoKeyListener(PhotoGalleryFragment fragment) {
        galleryFragment = fragment;
    }

    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the release of the back key is consumed; the press and every other key return false
        // and go on to normal handling.
        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
            // handle back button's click listener
            if (PhotoGalleryFragment.fragmentManager.getBackStackEntryCount() == 1) {
                ((Activity) PhotoGalleryFragment.hostContext).finish();
            } else {
                // The fragment is popped first, and then the broadcast tells any receiver
                // registered for this action that the photo view has closed.
                PhotoGalleryFragment.fragmentManager.popBackStack();

                Intent intent = new Intent();
                intent.setAction("dissmiss_photo");
                PhotoGalleryFragment.hostContext.sendBroadcast(intent);
            }

            return true;
        }
        return false;
    }
}
