package tw.com.velvenex.tlife.fragment;

import android.app.Activity;

import java.util.TimerTask;

class LoginPromptTask extends TimerTask {

    final ArticleFragment fragment;

    LoginPromptTask(ArticleFragment articleFragment) {
        fragment = articleFragment;
    }

    @Override
    public void run() {
        // the fragment may have been detached before the timer fired
        Activity activity = fragment.getActivity();
        // Skipped when the fragment is detached. The prompt is then not shown and first_time stays
        // true.
        if (activity != null) {
            activity.runOnUiThread(new LoginPromptRunnable(this));
        }
    }
}
