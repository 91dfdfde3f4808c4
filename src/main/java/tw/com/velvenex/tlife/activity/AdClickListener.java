package tw.com.velvenex.tlife.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import tw.com.velvenex.tlife.data.Analytics;

/**
 * Tap on the popup ad image: opens the ad's link, logs the click and closes the popup.
 */
class AdClickListener implements View.OnClickListener {
    final ArticleActivity.AdPopupFragment fragment;

    AdClickListener(ArticleActivity.AdPopupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // A static field on the fragment class, so all popup instances share this one link.
        String adLink = ArticleActivity.AdPopupFragment.adLink;
        fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(adLink)));
        Analytics.logEvent(fragment.getActivity(), Analytics.AnalyticsEvent.CLICK_ADVERTISEMENT, new String[]{adLink});
        // Dismissed only after the log call, which still needs the fragment's activity.
        fragment.dismiss();
    }
}
