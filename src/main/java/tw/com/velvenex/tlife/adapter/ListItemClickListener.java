/*
 * Handles a tap on an article-list row. It maps the row position to an article, records the
 * article's link as read in the "newsapp" preferences and redraws the row so its title turns gray.
 * Types other than "post" open their link through an ACTION_VIEW intent and log
 * CLICK_ADVERTISEMENT. Posts open ArticleActivity with their details and log CLICK_POST.
 */
package tw.com.velvenex.tlife.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

import tw.com.velvenex.tlife.activity.ArticleActivity;
import tw.com.velvenex.tlife.data.Analytics;
import tw.com.velvenex.tlife.model.ArticleModel;

class ListItemClickListener implements View.OnClickListener {

    final ArticleListAdapter owner;
    final int position;

    ListItemClickListener(ArticleListAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Taps are dropped during a load, so the position is never resolved against a list that
        // the pending response may replace.
        if (owner.isLoading) {
            return;
        }

        // The banner row shifts list positions by one
        ArticleModel article;
        if (owner.hasBanner) {
            article = owner.articles.get(position - 1);
            owner.notifyItemChanged(position);
        } else {
            article = owner.articles.get(position);
            owner.notifyItemChanged(position);
        }

        SharedPreferences settings = owner.context.getSharedPreferences("newsapp", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        editor.putBoolean(article.link, true);
        // apply updates the in-memory preferences at once, so the row redraw requested above
        // already reads the article as read.
        editor.apply();

        // Any type other than exactly "post", including the "2" from convertFeatured, takes this
        // branch.
        if (!article.type.equals("post")) {
            Uri uriUrl = Uri.parse(article.link);
            Intent intent = new Intent(Intent.ACTION_VIEW, uriUrl);
            owner.context.startActivity(intent);
            Analytics.logEvent((Activity) owner.context, Analytics.AnalyticsEvent.CLICK_ADVERTISEMENT, new String[]{article.link});
            return;
        }

        Intent intent = new Intent(owner.context, ArticleActivity.class);
        intent.putExtra("title", article.title);
        intent.putExtra("link", article.link);
        intent.putExtra("thumb", article.imageUrl);
        intent.putExtra("description", article.excerpt);
        intent.putExtra("post_id", article.id);
        owner.context.startActivity(intent);

        Analytics.logEvent((Activity)owner.context, Analytics.AnalyticsEvent.CLICK_POST,
                new String[]{article.title, "article-list-screen"});
    }
}
