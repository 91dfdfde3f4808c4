/*
 * Positive-button handler for the logout prompt. It calls the owning ProfileFragment's logout,
 * which clears the stored login entries and rebuilds the menu.
 */
package tw.com.velvenex.tlife.fragment;

import android.content.DialogInterface;

class LogoutConfirmListener implements DialogInterface.OnClickListener {
    final ProfileFragment profileFragment;

    LogoutConfirmListener(ProfileFragment fragment) {
        profileFragment = fragment;
    }

    public void onClick(DialogInterface dialog, int whichButton) {
        profileFragment.logout();
    }
}
