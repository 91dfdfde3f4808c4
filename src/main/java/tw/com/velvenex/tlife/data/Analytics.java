package tw.com.velvenex.tlife.data;

import android.app.Activity;
import android.util.Log;

import java.util.Arrays;

/**
 * Event logging. There is no analytics service: each event goes to the log with its parameters.
 */
public class Analytics {
    private static final String TAG = "Analytics";

    /**
     * The constant's name is what gets logged, so renaming one changes the log text.
     */
    public enum AnalyticsEvent {
        VIEW_SCREEN,
        VIEW_POST,
        VIEW_ADVERTISEMENT,
        CLICK_BUTTON,
        CLICK_MENU,
        CLICK_POST,
        CLICK_ADVERTISEMENT,
        BOOKMARK_POST,
        SHARE_POST,
        NETWORK_ERROR,
        RESPONSE_ERROR
    }

    /**
     * Writes the event name and its parameters to the log. Parameters and their entries may be
     * null.
     */
    public static void logEvent(Activity activity, AnalyticsEvent event, String[] params) {
        // For example, CLICK_POST with {"Title", "TabActivity"} logs "CLICK_POST [Title,
        // TabActivity]".
        Log.i(TAG, event.name() + " " + Arrays.toString(params));
    }
}
