/*
 * Opens the store link held by the version check task in any app handling ACTION_VIEW, started
 * from the tapped view's context.
 */
package tw.com.velvenex.tlife.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * The forced update dialog's only button: opens the store page.
 */
class ForcedUpdateListener implements View.OnClickListener {
    final ArticleFragment.VersionCheckTask task;

    ForcedUpdateListener(ArticleFragment.VersionCheckTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View view) {
        // storeUrl is read at tap time, not when the listener was built.
        view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(task.storeUrl)));
    }
}
