package tw.com.velvenex.tlife.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the member registration page of the login host in the browser.
 */
class RegisterClickListener implements View.OnClickListener {
    final LoginActivity activity;

    RegisterClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Opened with startActivity, not for a result, so registration reports nothing back to the
        // login screen.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://member-portal.example/register"));
        activity.startActivity(intent);
    }
}
