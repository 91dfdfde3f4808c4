/*
 * Tests the login screen's input checks and two listeners that turn server replies into toasts:
 * ApiErrorListener for HTTP errors and LoginResponseListener for a JSON reply holding an error.
 * Each helper resets ShadowToast first, so a null result means that step showed no toast. setup()
 * takes the activity through create, start and resume.
 */
package tw.com.velvenex.tlife.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.VolleyError;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    final LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();

    /**
     * Fills the fields directly and clicks the button; whitespace-only values such as "  " count
     * as empty.
     */
    String toastAfterLogin(String name, String password) {
        ShadowToast.reset();
        activity.et_name.setText(name);
        activity.et_password.setText(password);
        activity.btnLogin.performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Wraps a status and a UTF-8 body in a NetworkResponse inside a VolleyError, which is where
     * the listener finds both the message text and the status.
     */
    String toastForHttpError(int status, String body) {
        ShadowToast.reset();
        new ApiErrorListener(activity).onErrorResponse(new VolleyError(new NetworkResponse(status,
                body.getBytes(StandardCharsets.UTF_8), new HashMap<String, String>(), false)));
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void emptyFieldsAreRefused() {
        assertEquals("請輸入帳號", toastAfterLogin("  ", "tlife123"));
        assertEquals("請輸入密碼", toastAfterLogin("A123456789", "   "));
    }

    @Test
    public void httpErrorsShowMessageByTextThenByStatus() {
        // Known message texts map to fixed messages, a 500 gets the generic retry text, and an
        // unmapped message such as Forbidden with 403 is shown as sent.
        assertEquals("密碼錯誤次數已達上限。系統已重新寄送帳號認證信件至您註冊的電子郵件信箱，請點選連結以重新啟用您的帳號。",
                toastForHttpError(400, "{\"error\":{\"message\":\"Lock account\"}}"));
        assertEquals("帳號不存在或密碼錯誤！若密碼輸入錯誤累積5次，帳號將被鎖定。",
                toastForHttpError(400, "{\"error\":{\"message\":\"Wrong password\"}}"));
        assertEquals("系統暫時無法回應，請稍候再試。", toastForHttpError(500, "{\"error\":{\"message\":\"oops\"}}"));
        assertEquals("Forbidden", toastForHttpError(403, "{\"error\":{\"message\":\"Forbidden\"}}"));
    }

    @Test
    public void errorsWithoutResponseOrJsonShowNothing() {
        // A non-JSON body and an error with no response at all both show no toast.
        assertNull(toastForHttpError(502, "<html>Bad gateway</html>"));
        new ApiErrorListener(activity).onErrorResponse(new NoConnectionError());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedLoginResponseShowsItsMessage() throws Exception {
        ShadowToast.reset();
        // A reply with error code 401 and "Not certified" shows the activation text and stores no
        // username.
        JSONObject request = new JSONObject().put("id", "A123456789").put("pwd", "x");
        new LoginResponseListener(activity, request).onResponse(
                new JSONObject("{\"error\":{\"code\":401,\"message\":\"Not certified\"}}"));
        assertEquals("您尚未啟用此帳號。已重新寄送認證信至您註冊的電子郵件信箱，請於4個小時內啟用連結，以開通您的帳號。",
                ShadowToast.getTextOfLatestToast());
        assertNull(activity.getSharedPreferences("newsapp", 0).getString("username", null));
    }
}
