package tw.com.velvenex.tlife.activity;

import android.view.View;

/**
 * Cancel text on the popup ad: closes the popup.
 */
class DismissClickListener implements View.OnClickListener {
    final ArticleActivity.AdPopupFragment fragment;

    DismissClickListener(ArticleActivity.AdPopupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Only closes the popup; unlike an ad tap, nothing is logged or opened.
        fragment.dismiss();
    }
}
