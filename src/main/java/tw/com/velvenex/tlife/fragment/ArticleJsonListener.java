/*
 * Handles the JSON reply for an article. Its "result" string becomes the fragment's HTML,
 * JavaScript and DOM storage are switched on, the HTML is rendered at the current static font
 * size, and contentLoaded is set. If the reply has no "result" key, getString throws
 * JSONException, which shows an error toast and dismisses the loading dialog instead.
 */
package tw.com.velvenex.tlife.fragment;

import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

class ArticleJsonListener implements Response.Listener<JSONObject> {
    final ArticleWebFragment webFragment;

    ArticleJsonListener(ArticleWebFragment fragment) {
        webFragment = fragment;
    }

    public void onResponse(JSONObject response) {
        try {
            webFragment.resultHtml = response.getString("result");

            webFragment.webView.getSettings().setJavaScriptEnabled(true);
            webFragment.webView.getSettings().setDomStorageEnabled(true);

            webFragment.loadHtml(webFragment.resultHtml, ArticleWebFragment.fontSize);
            ArticleWebFragment.contentLoaded = true;
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(ArticleWebFragment.context, "連線發生錯誤，請稍候再試", Toast.LENGTH_SHORT).show();
            ArticleWebFragment.loadingDialog.dismiss();
        }}
}
