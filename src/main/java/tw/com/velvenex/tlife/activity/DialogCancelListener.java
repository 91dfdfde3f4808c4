/*
 * Handles the update dialog's cancel button by reaching the list activity through the owning
 * version check listener and showing its home fragment.
 */
package tw.com.velvenex.tlife.activity;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {
    final VersionCheckResponseListener owner;

    DialogCancelListener(VersionCheckResponseListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        this.owner.activity.showHomeFragment(true);
    }
}
