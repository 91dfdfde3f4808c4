/*
 * Negative-button handler for the logout prompt. Its onClick does nothing, so cancelling just
 * closes the dialog and leaves the stored login untouched.
 */
package tw.com.velvenex.tlife.fragment;

import android.content.DialogInterface;

class LogoutCancelListener implements DialogInterface.OnClickListener {
    final ProfileFragment profileFragment;

    LogoutCancelListener(ProfileFragment fragment) {
        profileFragment = fragment;
    }

    public void onClick(DialogInterface dialog, int whichButton) {

    }
}
