package tw.com.velvenex.tlife.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.volley.Request;

import org.json.JSONObject;

import tw.com.velvenex.tlife.data.Analytics;
import tw.com.velvenex.tlife.data.JsonRequest;

/**
 * A class for the web view client to display the article in the article web fragment.
 */
class ArticleWebViewClient extends WebViewClient {

    final ArticleWebFragment fragment;

    ArticleWebViewClient(ArticleWebFragment articleWebFragment) {
        fragment = articleWebFragment;
    }

    com.android.volley.Response.Listener<JSONObject> responseListener = new ArticleResponseListener(this);

    /**
     * Shows the loading dialog, which ArticleResponseListener dismisses when the post arrives.
     */
    private void loadArticle(String postId) {
        ArticleWebFragment.loadingDialog.show();
        String articleUrl = "http://cms.example/wp-json/wp/v2/posts/" + postId;
        JsonRequest jsonRequest = new JsonRequest(Request.Method.GET,
                articleUrl, null, responseListener, fragment.errorListener);
        ArticleWebFragment.requestQueue.add(jsonRequest);
    }

    /* restore the scroll position once and adjust page elements after a page is loaded. */
    @Override
    public void onPageFinished(WebView view, final String url) {
        // Only the first page finish after a load restores the scroll. The restore runs 500 ms
        // later and reads the content height at that time.
        if (fragment.isLoading) {
            fragment.isLoading = false;
            view.postDelayed(new ScrollRestoreRunnable(this), 500);
        }
        ArticleWebFragment.loadingDialog.hide();

        // Each script runs on its own, so a missing element stops only that line and the other
        // still runs.
        view.loadUrl("javascript:document.getElementsByClassName('yuzo_related_post')[0].setAttribute('style', 'display: block;');");
        view.loadUrl("javascript:document.getElementById('openApp').setAttribute('style', 'display: none;');");

        super.onPageFinished(view, url);
    }

    @Override
    public void onLoadResource(WebView view, String url) { }

    /* open external links in a browser and load site links as articles. */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // record analytics data
        Analytics.logEvent((Activity) ArticleWebFragment.context, Analytics.AnalyticsEvent.CLICK_BUTTON,
                new String[]{"link", "article-web-screen"});

        // compare the current url with the url prefix to decide which activity should be started
        if (!url.contains("http://cms.example")) {
            // A url that contains the site address anywhere counts as a site link. Any other url
            // opens in an external app, unless the activity is finishing.
            Uri webpage = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
            if (!fragment.isActivityFinishing()) {
                fragment.startActivity(intent);
            }
        } else {
            // split drops trailing empty strings, so ".../posts/42/" still yields "42".
            String urlElements[] = url.split("/");
            String postId = urlElements[urlElements.length - 1];
            loadArticle(postId);
        }

        // Always true, so the WebView never navigates by itself.
        return true;
    }
}
