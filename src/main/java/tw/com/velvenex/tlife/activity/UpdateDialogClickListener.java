/*
 * Positive button of the update dialog: opens the update link from the version check with an
 * ACTION_VIEW intent started from the list activity.
 */
package tw.com.velvenex.tlife.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class UpdateDialogClickListener implements DialogInterface.OnClickListener {
    final VersionCheckResponseListener owner;
    final String url;

    UpdateDialogClickListener(VersionCheckResponseListener owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The home fragment is not shown on this path, only through the cancel button.
        this.owner.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(this.url)));
    }
}
