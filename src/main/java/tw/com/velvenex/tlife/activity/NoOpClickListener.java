package tw.com.velvenex.tlife.activity;

import android.view.View;

/**
 * Swallows taps on the popup's backdrop; it takes no action.
 */
class NoOpClickListener implements View.OnClickListener {
    final ArticleActivity.AdPopupFragment fragment;

    NoOpClickListener(ArticleActivity.AdPopupFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Empty: a backdrop tap neither closes the popup nor opens the ad.
     */
    @Override
    public void onClick(View view) {
    }
}
