/*
 * Handles the login reply. When the activity judges the reply successful, it saves the id and
 * password from the original request data, then the reply's "data" object. Otherwise it shows the
 * message from the reply's "error" object with code 0. If a needed JSON field is missing, the
 * exception is caught and the reply is dropped without a message.
 */
package tw.com.velvenex.tlife.activity;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登入結果回傳的事件，如果登入成功將資料儲存起來，失敗則顯示錯誤訊息
 */
class LoginResponseListener implements Response.Listener<JSONObject> {
    final LoginActivity activity;
    final JSONObject requestData;

    LoginResponseListener(LoginActivity activity, JSONObject requestData) {
        this.activity = activity;
        this.requestData = requestData;
    }

    @Override
    public void onResponse(JSONObject response) {
        boolean loginStatus = activity.isLoginSuccess(response);

        try {
            if (loginStatus) {
                JSONObject data = response.getJSONObject("data");
                // The credentials come from the request rather than the reply, which is why the
                // listener is built with the request data.
                activity.saveCredentials(requestData.getString("id"), requestData.getString("pwd"));
                activity.saveUserInfo(data);

            } else {
                JSONObject error = response.getJSONObject("error");
                String message =  error.getString("message");
                activity.showErrorMessage(0, message);
            }

        } catch (JSONException e) {

        }
    }
}
