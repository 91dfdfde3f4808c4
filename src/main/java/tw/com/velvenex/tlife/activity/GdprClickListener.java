package tw.com.velvenex.tlife.activity;

import android.view.View;

/**
 * Agree button handler: records the agreement and closes the GDPR screen.
 */
class GdprClickListener implements View.OnClickListener {
    final GDPRActivity activity;

    GdprClickListener(GDPRActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.acceptGdpr();
    }
}
