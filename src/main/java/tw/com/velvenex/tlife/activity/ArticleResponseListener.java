/*
 * Opens the article screen for one article fetched as JSON: the response becomes an article model
 * whose fields go onto an intent for the article activity, and a post click is then logged with
 * the list activity as its source.
 */
package tw.com.velvenex.tlife.activity;

import android.content.Intent;

import org.json.JSONObject;

import tw.com.velvenex.tlife.data.Analytics;
import tw.com.velvenex.tlife.model.ArticleModel;

class ArticleResponseListener implements com.android.volley.Response.Listener<JSONObject> {
    final ListActivity activity;

    ArticleResponseListener(ListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject jsonObject) {
        ArticleModel item = new ArticleModel(jsonObject);
        Intent intent = new Intent(this.activity, ArticleActivity.class);
        // A reader of this intent must use these same keys; the image URL goes under thumb and the
        // excerpt under description.
        intent.putExtra("title", item.title);
        intent.putExtra("link", item.link);
        intent.putExtra("thumb", item.imageUrl);
        intent.putExtra("description", item.excerpt);
        intent.putExtra("post_id", item.id);
        this.activity.startActivity(intent);
        Analytics.logEvent(this.activity, Analytics.AnalyticsEvent.CLICK_POST, new String[]{item.title, "ListActivity"});
    }
}
