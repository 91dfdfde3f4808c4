/*
 * Closes the gallery's photo fragment when a received broadcast has the action dissmiss_photo;
 * broadcasts with any other action, or with none, are ignored.
 */
package tw.com.velvenex.tlife.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DismissPhotoReceiver extends BroadcastReceiver {
    final GalleryActivity activity;

    DismissPhotoReceiver(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("dissmiss_photo".equals(intent.getAction())) {
            this.activity.closePhotoFragment();
        }
    }
}
