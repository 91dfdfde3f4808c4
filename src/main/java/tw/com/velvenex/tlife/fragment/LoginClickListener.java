/*
 * Login button of the first-launch prompt: opens LoginActivity, closes the prompt and clears the
 * first-launch flag, so the next resume runs the version check instead.
 */
package tw.com.velvenex.tlife.fragment;

import android.content.Intent;
import android.view.View;

import tw.com.velvenex.tlife.activity.LoginActivity;

class LoginClickListener implements View.OnClickListener {

    final ArticleFragment fragment;

    LoginClickListener(ArticleFragment articleFragment) {
        fragment = articleFragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
        fragment.startActivity(intent);
        fragment.dismissDialog();
        fragment.markFirstTimeDone();
    }
}
