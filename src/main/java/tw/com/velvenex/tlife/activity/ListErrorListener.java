/*
 * Logs a failed list request's error text at error level; nothing is retried or shown to the user.
 */
package tw.com.velvenex.tlife.activity;

import android.util.Log;

class ListErrorListener implements com.android.volley.Response.ErrorListener {
    final ListActivity activity;

    ListErrorListener(ListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        Log.e("TAG", error.toString());
    }
}
