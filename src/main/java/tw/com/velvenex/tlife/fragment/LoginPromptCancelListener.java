package tw.com.velvenex.tlife.fragment;

import android.view.View;

/**
 * "Other" button of the first-run login prompt: closes the prompt and marks the first run done.
 */
class LoginPromptCancelListener implements View.OnClickListener {
    final ArticleFragment fragment;

    LoginPromptCancelListener(ArticleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.dismissDialog();
        // Runs after the dialog is closed, on the same tap; every click of this button does both.
        fragment.markFirstTimeDone();
    }
}
