/*
 * Opens the store page through an ACTION_VIEW intent when the update button is clicked.
 */
package tw.com.velvenex.tlife.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * The optional update dialog's update button: opens the store page.
 */
class OptionalUpdateListener implements View.OnClickListener {
    final ArticleFragment.VersionCheckTask task;

    OptionalUpdateListener(ArticleFragment.VersionCheckTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View view) {
        // The URL is read from the task at click time, so any value storeUrl holds by then is the
        // one opened.
        view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(task.storeUrl)));
    }
}
