/*
 * Handles a click on a FavoriteListAdapter row. It looks up the article at the position captured
 * when the listener was created and opens ArticleActivity with the article's title, link, image,
 * excerpt and id as extras. It also logs a CLICK_POST event tagged with the favorite screen.
 */
package tw.com.velvenex.tlife.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import tw.com.velvenex.tlife.activity.ArticleActivity;
import tw.com.velvenex.tlife.data.Analytics;
import tw.com.velvenex.tlife.model.ArticleModel;

class ArticleClickListener implements View.OnClickListener {

    final FavoriteListAdapter adapter;
    final int position;

    ArticleClickListener(FavoriteListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The position is fixed at construction, so it must still index the same article in
        // adapter.articles when the click happens.
        ArticleModel article = adapter.articles.get(position);
        Intent intent = new Intent(adapter.context, ArticleActivity.class);
        intent.putExtra("title", article.title);
        intent.putExtra("link", article.link);
        intent.putExtra("thumb", article.imageUrl);
        intent.putExtra("description", article.excerpt);
        intent.putExtra("post_id", article.id);
        adapter.context.startActivity(intent);

        Analytics.logEvent((Activity)adapter.context, Analytics.AnalyticsEvent.CLICK_POST,
                new String[]{article.title, "favorite-screen"});
    }
}
