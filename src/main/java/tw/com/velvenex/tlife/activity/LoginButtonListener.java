/*
 * Click handler that starts a login attempt on the LoginActivity it was built with.
 */
package tw.com.velvenex.tlife.activity;

import android.view.View;

/**
 * 登入按鈕事件，執行 attemptLogin
 */
class LoginButtonListener implements View.OnClickListener {
    final LoginActivity activity;
    LoginButtonListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.attemptLogin();
    }
}
