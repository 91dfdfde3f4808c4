/*
 * Handles a failed Volley request for TabActivity by logging the error text under tag "TAG".
 * Nothing on screen changes.
 */
package tw.com.velvenex.tlife.activity;

import android.util.Log;

class TabErrorListener implements com.android.volley.Response.ErrorListener {
    final TabActivity activity;

    TabErrorListener(TabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        Log.e("TAG", error.toString());
    }
}
