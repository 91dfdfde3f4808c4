/*
 * Turns a failed Volley request into an error message on the login screen. When the failure
 * carries an HTTP response, the body is read as UTF-8 text and parsed as a JSON object. The
 * message under "error" then goes to LoginActivity.showErrorMessage together with the status code.
 */
package tw.com.velvenex.tlife.activity;

import android.util.Log;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

class ApiErrorListener implements com.android.volley.Response.ErrorListener {
    final LoginActivity activity;

    ApiErrorListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        int status;
        com.android.volley.NetworkResponse response = error.networkResponse;
        String json = null;
        String message = null;
        if (response != null) {
            status = response.statusCode;
        } else {
            // Without a network response there is no status code or body, so nothing is shown or
            // logged.
            return;
        }
        try {
            json = new String(response.data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            // A body that is not JSON, has no "error" key, or has an error object without
            // "message" shows nothing, because each JSONException is swallowed. The raw body is
            // still logged below.
            if (jsonObject.has("error")) {
                message = jsonObject.getJSONObject("error").getString("message");
                this.activity.showErrorMessage(status, message);
            }
        } catch (JSONException e) {
        }
        Log.e("tag", json);
    }
}
