package tw.com.velvenex.tlife.fragment;

import java.util.TimerTask;

class LoginPromptTask extends TimerTask {

    final ArticleFragment fragment;

    LoginPromptTask(ArticleFragment articleFragment) {
        fragment = articleFragment;
    }

    @Override
    public void run() {
        // the fragment may have been detached before the timer fired
        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new LoginPromptRunnable(this));
        }
    }
}
