package tw.com.velvenex.tlife.activity;

import android.view.View;

/**
 * Agree button handler: records the agreement and closes the GDPR screen.
 */
class GdprAgreeClickListener implements View.OnClickListener {
    final GDPRActivity activity;

    GdprAgreeClickListener(GDPRActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // All the work happens in the activity; this listener keeps only the reference.
        activity.acceptGdpr();
    }
}
