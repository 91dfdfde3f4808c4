/*
 * Runs the login screen. It checks that both fields are filled, posts the trimmed username and
 * password as JSON to the member login endpoint, and passes the outcome to LoginResponseListener
 * and ApiErrorListener, which are built with this activity. isLoginSuccess, saveUserInfo,
 * saveCredentials and showErrorMessage are package-visible helpers for reading the response,
 * storing results and showing errors. saveUserInfo writes the member fields to the "newsapp"
 * preferences and then closes the screen through onLoginSuccess.
 */
package tw.com.velvenex.tlife.activity;

import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.velvenex.tlife.R;
import tw.com.velvenex.tlife.data.VolleySingleton;

public class LoginActivity extends android.support.v7.app.AppCompatActivity {

	private static final String TAG = LoginActivity.class.getSimpleName();

	@BindView(R.id.tvRegister) TextView tvRegister;
	@BindView(R.id.tvForgetpassword) TextView tvForgetpassword;
	@BindView(R.id.tvPasslogin) TextView tvPasslogin;
	@BindView(R.id.btnLogin) Button btnLogin;
	@BindView(R.id.et_name) EditText et_name;
	@BindView(R.id.et_password) EditText et_password;

	private com.android.volley.RequestQueue requestQueue;

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_layout);

		// Initialization
		ButterKnife.bind(this);
		setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		if (requestQueue == null) {
			// The queue is the shared Volley one. attemptLogin needs it set before the login
			// button can be tapped.
			requestQueue = VolleySingleton.getInstance().getRequestQueue();
		}

		// Register click handlers
		tvRegister.setOnClickListener(new RegisterClickListener(this));
		tvForgetpassword.setOnClickListener(new ForgetPasswordClickListener(this));
		tvPasslogin.setOnClickListener(new LoginCloseListener(this));
		btnLogin.setOnClickListener(new LoginButtonListener(this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.plachholder_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The action-bar home button behaves like the back key. Other items go to the default
		// handling.
		switch (item.getItemId()) {
			case android.R.id.home:
				onBackPressed();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Validates the user input from login form. If valid, sends the login request. If invalid,
	 * the error message is shown.
	 */
	final void attemptLogin() {
		// Check if user input is valid
		if (!validateInput()) {
			return;
		}

		// The body has the form {"id": trimmed username, "pwd": trimmed password}, with both as
		// strings. Neither value is null here, because each comes from a TextView's text.
		JSONObject data = new JSONObject();
		try {
			data.put("id", getUsername());
			data.put("pwd", getPassword());
		} catch(JSONException e) {}

		// The listener receives both the activity and the sent body, so the response handling can
		// use the submitted username and password together with the server's reply.
		com.android.volley.toolbox.JsonObjectRequest req = new com.android.volley.toolbox.JsonObjectRequest(
				Request.Method.POST,
				"https://member-portal.example/api/mbr/v2/member/active/login/tlife",
				data,
				new LoginResponseListener(this, data),
				new ApiErrorListener(this)
		);
		requestQueue.add(req);
	}

	void showErrorMessage(int code, String message) {
		// Known server messages are checked before status codes, so a message such as "Lock
		// account" shows its own text whatever the code. Codes 400 and 406 share one text. Any
		// other case shows the server's message as it is.
		if(message.equals("Not certified")) {
			Toast.makeText(this, "您尚未啟用此帳號。已重新寄送認證信至您註冊的電子郵件信箱，請於4個小時內啟用連結，以開通您的帳號。", Toast.LENGTH_LONG).show();
		} else if(message.equals("Lock account")) {
			Toast.makeText(this, "密碼錯誤次數已達上限。系統已重新寄送帳號認證信件至您註冊的電子郵件信箱，請點選連結以重新啟用您的帳號。", Toast.LENGTH_LONG).show();
		} else if(message.equals("Try again later2.")) {
			Toast.makeText(this, "訊息重複送出，暫無法回應，或稍後再試", Toast.LENGTH_LONG).show();
		} else if(message.equals("Block user")) {
			Toast.makeText(this, "您的帳號已鎖定，請至您註冊的電子郵件信箱收取啟用通知信。", Toast.LENGTH_LONG).show();
		} else if(message.equals("Password Timeout")) {
			Toast.makeText(this, "您的密碼已到期，請至忘記密碼頁面重新操作。", Toast.LENGTH_LONG).show();
		} else if(message.equals("Mail has been sent")) {
			Toast.makeText(this, "請先至您註冊的電子郵件信箱收取通知信", Toast.LENGTH_LONG).show();
		} else if(code == 400) {
			Toast.makeText(this, "帳號不存在或密碼錯誤！若密碼輸入錯誤累積5次，帳號將被鎖定。", Toast.LENGTH_LONG).show();
		} else if(code == 406) {
			Toast.makeText(this, "帳號不存在或密碼錯誤！若密碼輸入錯誤累積5次，帳號將被鎖定。", Toast.LENGTH_LONG).show();
		} else if(code == 500) {
			Toast.makeText(this, "系統暫時無法回應，請稍候再試。", Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(this, message, Toast.LENGTH_LONG).show();
		}
	}

	private void onLoginSuccess() {
		Toast.makeText(this, "登入成功", Toast.LENGTH_SHORT).show();
		finish();
	}

	/**
	 * Validates the input from user. If invalid, an alert message is showed.
	 * @return true if user input is valid, otherwise false.
	 */
	private boolean validateInput() {
		// The fields are trimmed, so input made only of spaces counts as empty. Username is
		// checked first, so only one message appears at a time.
		if (getUsername().length() == 0) {
			showMessage("請輸入帳號");
			return false;
		}
		else if (getPassword().length() == 0) {
			showMessage("請輸入密碼");
			return false;
		}
		return true;
	}

	/**
	 * Both values go under fixed keys in the "newsapp" preferences with apply, which writes
	 * asynchronously. saveUserInfo writes the same "username" key.
	 */
	void saveCredentials(String username, String password) {
		getPreferences().edit()
			.putString("username", username)
			.putString("password", password)
			.apply();
	}

	/**
	 * All three fields must be present. If any is missing, getString throws before anything is
	 * written, the error is only logged, and the screen stays open. On success, "username" is
	 * overwritten with cusName and "first_time" becomes false.
	 */
	void saveUserInfo(JSONObject loginResult) {
		try {
			String username = loginResult.getString("cusName");
			String mbrCardId = loginResult.getString("mbrCardId");
			String mbrKey = loginResult.getString("mbrKey");

			// Save user info to shared preferences
			getPreferences().edit()
					.putBoolean("first_time", false)
					.putString("username", username)
					.putString("mbrCardId", mbrCardId)
					.putString("mbrKey", mbrKey)
					.apply();

			// Send success message
			onLoginSuccess();
		} catch(JSONException e) {
			Log.e("error", e.toString());
		}
	}

	private SharedPreferences getPreferences() {
		return getSharedPreferences("newsapp", MODE_PRIVATE);
	}

	private void showMessage(String message) {
		Toast.makeText(this, message, Toast.LENGTH_LONG).show();
	}

	private String getUsername() {
		return et_name.getText().toString().trim();
	}

	private String getPassword() {
		return et_password.getText().toString().trim();
	}

	/**
	 * Success means response.error.code equals 200. A missing "error" object, or a missing or
	 * non-integer code, returns false instead of throwing.
	 */
	Boolean isLoginSuccess(JSONObject response) {
		try {
			JSONObject error = response.getJSONObject("error");
			return (error.getInt("code") == 200);
		} catch(JSONException e) {
			return false;
		}
	}
}
