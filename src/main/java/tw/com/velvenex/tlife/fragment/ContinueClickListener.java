/*
 * Continue button of the first-launch login prompt: clears the first-launch flag, so later resumes
 * skip the prompt, then runs the version check.
 */
package tw.com.velvenex.tlife.fragment;

import android.view.View;

class ContinueClickListener implements View.OnClickListener {

    final ArticleFragment fragment;

    ContinueClickListener(ArticleFragment articleFragment) {
        fragment = articleFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.markFirstTimeDone();
        fragment.checkForUpdate();
    }
}
