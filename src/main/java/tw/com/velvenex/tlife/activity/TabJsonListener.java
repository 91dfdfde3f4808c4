/*
 * Handles a Volley JSON response by wrapping it in an ArticleModel and passing it to
 * TabActivity.openArticle. How the fields are read is left to ArticleModel's constructor.
 */
package tw.com.velvenex.tlife.activity;

import org.json.JSONObject;

import tw.com.velvenex.tlife.model.ArticleModel;

class TabJsonListener implements com.android.volley.Response.Listener<JSONObject> {
    final TabActivity activity;

    TabJsonListener(TabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        ArticleModel article = new ArticleModel(response);
        activity.openArticle(article);
    }
}
