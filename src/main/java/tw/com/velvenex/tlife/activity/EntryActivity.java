/*
 * Splash screen that records what the launch intent asks to open, then hands off after a short
 * delay. An "openurl" extra is stored in preferences under the same key. Otherwise an intent
 * carrying "MSG_TYPE" goes through onNewIntent, which stores a parsed post id under "SHOW_POST".
 * After 1.5 seconds an EntryRunnable posted on the logo view takes over, with the stored values
 * already in preferences.
 */
package tw.com.velvenex.tlife.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.GooglePlayServicesUtil;

import tw.com.velvenex.tlife.R;
import tw.com.velvenex.tlife.data.PostIntentParser;
import tw.com.velvenex.tlife.data.PrefsUtil;

public class EntryActivity extends android.support.v7.app.AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entry);
        // Asks Play Services to install or update the security provider first. Failures are only
        // reported, so startup continues either way.
        checkPlayServices(this);

        if (getIntent().hasExtra("openurl")) {
            final String url = getIntent().getStringExtra("openurl");
            Log.e("openurl", url);
            PrefsUtil.putString(this, "openurl", url);
        } else if (getIntent().hasExtra("MSG_TYPE")) {
            Intent intent = this.getIntent();
            if (intent == null) return;
            // Reuses onNewIntent so the post-id parsing and storing live in one place.
            onNewIntent(intent);
        }

        ImageView imageView = (ImageView) findViewById(R.id.imageView4);
        // The 1500 ms delay runs on the view's handler from the moment of posting, and the
        // runnable is given this activity.
        imageView.postDelayed(new EntryRunnable(this), 1500);
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (intent == null) { return; }

        PostIntentParser parser = new PostIntentParser();
        String postId = parser.getPostId(intent);
        // When the parser finds no post id, any earlier "SHOW_POST" value is left as it was.
        if (postId == null) { return; }

        PrefsUtil.putString(this, "SHOW_POST", postId);
    }

    private void checkPlayServices(Activity activity) {
        try {
            com.google.android.gms.security.ProviderInstaller.installIfNeeded(this);
        } catch (GooglePlayServicesRepairableException e) {
            // In the repairable case, the status code from the exception selects which Play
            // Services error dialog is built for this activity.
            int status = e.getConnectionStatusCode();
            GooglePlayServicesUtil.getErrorDialog(status, activity, 0);
        } catch (GooglePlayServicesNotAvailableException e) {
            Log.e("SecurityException", "Google Play Services not available.");
        }

    }
}
