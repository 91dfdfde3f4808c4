package tw.com.velvenex.tlife.activity;

import android.content.Intent;

/**
 * Ends the splash: opens the main screen and finishes the splash screen. Launch data waits in the
 * preferences, so the intent carries no extras.
 */
class EntryRunnable implements Runnable {
    final EntryActivity activity;

    EntryRunnable(EntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startActivity(new Intent(activity, TabActivity.class));
        // Finishing the splash takes it off the back stack, so back from the main screen does not
        // return to it.
        activity.finish();
    }
}
