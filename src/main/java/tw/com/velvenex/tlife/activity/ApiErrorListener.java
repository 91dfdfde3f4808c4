package tw.com.velvenex.tlife.activity;

import android.util.Log;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Volley-style error callback for the login screen; only error responses that carry a body reach
 * the activity.
 */
class ApiErrorListener implements b.a.a.s.a_2 {
    final LoginActivity activity;

    ApiErrorListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(b.a.a.x error) {
        // Assigned only when a response exists; the early return keeps it from being read unset.
        int status;
        b.a.a.l response = error.a;
        String json = null;
        String message = null;
        if (response != null) {
            status = response.a;
        } else {
            return;
        }
        try {
            json = new String(response.b, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        // A body that is not JSON or lacks error.message is ignored, so no message is shown for
        // it.
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.has("error")) {
                message = jsonObject.getJSONObject("error").getString("message");
                this.activity.showErrorMessage(status, message);
            }
        } catch (JSONException e) {
        }
        Log.e("tag", json);
    }
}
