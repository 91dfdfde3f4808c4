/*
 * Sets WebView navigation behaviour for WebActivity. Every intercepted link click is logged as an
 * analytics event, links containing "http" or "www" are loaded in the same view, and the
 * activity's progress dialog is hidden whenever a page finishes loading.
 */
package tw.com.velvenex.tlife.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import tw.com.velvenex.tlife.data.Analytics;

class WebPageClient extends WebViewClient {
    final WebActivity activity;

    WebPageClient(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        // Send event
        Analytics.logEvent(activity, Analytics.AnalyticsEvent.CLICK_BUTTON, new String[]{"link", "web-screen"});

        // The test looks for the substrings anywhere in the text, not only in the scheme. A tel:
        // link with neither substring returns false and is left to the WebView's default handling,
        // while an https link is loaded here and returns true.
        if(!url.contains("http") && !url.contains("www")) {
            return false;
        } else {
            view.loadUrl(url);
            return true;
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Hide progress dialog
        activity.progressDialog.hide();
        super.onPageFinished(view, url);
    }
}
