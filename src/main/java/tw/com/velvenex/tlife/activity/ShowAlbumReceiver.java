package tw.com.velvenex.tlife.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receiver that opens the article's photo album when it gets the matching broadcast.
 */
class ShowAlbumReceiver extends BroadcastReceiver {
    final ArticleActivity activity;

    ShowAlbumReceiver(ArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Constant first, so a null action gives false instead of throwing; other actions are
        // ignored.
        if ("show_album".equals(intent.getAction())) {
            this.activity.openAlbum();
        }
    }
}
