package tw.com.velvenex.tlife.fragment;

import android.content.DialogInterface;

class LogoutCancelListener implements DialogInterface.OnClickListener {
    final ProfileFragment profileFragment;

    LogoutCancelListener(ProfileFragment t) {
        profileFragment = t;
    }

    public void onClick(DialogInterface dialog, int whichButton) {

    }
}
