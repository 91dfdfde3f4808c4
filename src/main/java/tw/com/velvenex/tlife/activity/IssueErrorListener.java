/*
 * Logs the HTTP status code of a failed issue request at debug level; an error that carries no
 * network response logs nothing.
 */
package tw.com.velvenex.tlife.activity;

import android.util.Log;

class IssueErrorListener implements com.android.volley.Response.ErrorListener {
    final IssueActivity activity;

    IssueErrorListener(IssueActivity activity) {
        this.activity = activity;
    }

    @Override // com.android.volley.Response.ErrorListener
    public void onErrorResponse(com.android.volley.VolleyError error) {
        if (error.networkResponse != null) {
            Log.d("TAG", "Error Response code: " + error.networkResponse.statusCode);
        }
    }
}
