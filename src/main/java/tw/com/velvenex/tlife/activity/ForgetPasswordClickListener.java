/*
 * Hands the forgotten-password link to whichever app handles ACTION_VIEW for it, without finishing
 * the login screen.
 */
package tw.com.velvenex.tlife.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the forgotten-password page of the login host in the browser.
 */
class ForgetPasswordClickListener implements View.OnClickListener {
    final LoginActivity activity;

    ForgetPasswordClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The link is fixed; the activity serves only as the context that starts the viewer.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://member-portal.example/forget-password"));
        activity.startActivity(intent);
    }
}
