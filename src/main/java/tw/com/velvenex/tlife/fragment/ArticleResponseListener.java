/*
 * Handles a successful Volley response for a single post: it wraps the JSON in ArticleModel and
 * starts ArticleActivity with the title, link, thumbnail, excerpt and post id as extras. It logs a
 * post-click analytics event and closes the loading dialog, relying on ArticleWebFragment's static
 * context and dialog.
 */
package tw.com.velvenex.tlife.fragment;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONObject;

import tw.com.velvenex.tlife.activity.ArticleActivity;
import tw.com.velvenex.tlife.data.Analytics;
import tw.com.velvenex.tlife.model.ArticleModel;

class ArticleResponseListener implements com.android.volley.Response.Listener<JSONObject> {

    final ArticleWebViewClient webClient;

    ArticleResponseListener(ArticleWebViewClient webViewClient) {
        webClient = webViewClient;
    }

    @Override
    public void onResponse(JSONObject response) {
        ArticleModel article = new ArticleModel(response);
        // ArticleWebFragment.context must be an Activity, since the analytics call casts it to
        // one.
        Intent intent = new Intent(ArticleWebFragment.context, ArticleActivity.class);
        intent.putExtra("title", article.title);
        intent.putExtra("link", article.link);
        intent.putExtra("thumb", article.imageUrl);
        intent.putExtra("description", article.excerpt);
        intent.putExtra("post_id", article.id);
        ArticleWebFragment.context.startActivity(intent);
        // record analytics data
        Analytics.logEvent((Activity) ArticleWebFragment.context, Analytics.AnalyticsEvent.CLICK_POST,
                new String[]{article.title, "article-web-screen"});
        // Closes the loading dialog shown before the post request was sent.
        ArticleWebFragment.loadingDialog.dismiss();
    }
}
