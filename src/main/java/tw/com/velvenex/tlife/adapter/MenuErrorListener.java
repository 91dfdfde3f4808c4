/*
 * Handles a failed menu request. It logs the HTTP status when a response exists and records a
 * RESPONSE_ERROR analytics event tagged with the adapter name, leaving menuItems unchanged.
 * adapter.context is cast, so it must be an Activity.
 */
package tw.com.velvenex.tlife.adapter;

import android.app.Activity;
import android.util.Log;

import tw.com.velvenex.tlife.data.Analytics;

class MenuErrorListener implements com.android.volley.Response.ErrorListener {

    final MenuRowAdapter adapter;

    MenuErrorListener(MenuRowAdapter menuRowAdapter)
    {
        this.adapter = menuRowAdapter;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        if ( error.networkResponse != null )
        {
            Log.d("TAG", "Error Response code: " + error.networkResponse.statusCode);
        }

        Analytics.logEvent((Activity)adapter.context, Analytics.AnalyticsEvent.RESPONSE_ERROR, new String[]{"MenuRowAdapter"});
    }
}
