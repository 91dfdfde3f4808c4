package tw.com.velvenex.tlife.adapter;

import android.app.Activity;
import android.util.Log;

import tw.com.velvenex.tlife.data.Analytics;

/**
 * Logs the failure to analytics. adapter.context must be an Activity, or the cast throws.
 */
class MenuErrorListener implements b.a.a.s.a_2 {

    final MenuRowAdapter adapter;

    MenuErrorListener(MenuRowAdapter menuRowAdapter)
    {
        this.adapter = menuRowAdapter;
    }

    @Override
    public void a(b.a.a.x error) {
        if ( error.a != null )
        {
            Log.d("TAG", "Error Response code: " + error.a.a);
        }

        Analytics.logEvent((Activity)adapter.context, Analytics.AnalyticsEvent.RESPONSE_ERROR, new String[]{"MenuRowAdapter"});
    }
}
