/*
 * Handles a failed Volley request for the article screen by showing a short connection-error
 * toast, dismissing the loading dialog shared through ArticleWebFragment's static fields, and
 * logging a RESPONSE_ERROR analytics event tagged with the fragment name.
 */
package tw.com.velvenex.tlife.fragment;

import android.app.Activity;
import android.widget.Toast;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import tw.com.velvenex.tlife.data.Analytics;

class ArticleErrorListener implements Response.ErrorListener {
    final ArticleWebFragment webFragment;

    ArticleErrorListener(ArticleWebFragment fragment) {
        webFragment = fragment;
    }

    public void onErrorResponse(VolleyError error) {
        NetworkResponse response = error.networkResponse;

        Toast.makeText(ArticleWebFragment.context, "連線發生錯誤，請稍候再試", Toast.LENGTH_SHORT).show();
        ArticleWebFragment.loadingDialog.dismiss();
        // The cast requires the static context stored by ArticleWebFragment.newInstance to be an
        // Activity.
        Analytics.logEvent((Activity) ArticleWebFragment.context, Analytics.AnalyticsEvent.RESPONSE_ERROR, new String[]{"ArticleWebFragment"});
    }}
