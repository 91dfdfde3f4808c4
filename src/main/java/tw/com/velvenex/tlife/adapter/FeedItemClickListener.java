/*
 * Opens a tapped feed row. It ignores taps while the adapter is loading, marks the row's link as
 * read in the "newsapp" preferences, and asks the adapter to rebind that row. Rows whose type is
 * not "post" open their link with ACTION_VIEW and log an ad click. Posts start ArticleActivity
 * with the title, link, thumbnail, excerpt and id extras that activity reads.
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
import tw.com.velvenex.tlife.data.Analytics.AnalyticsEvent;
import tw.com.velvenex.tlife.model.ArticleModel;

class FeedItemClickListener implements View.OnClickListener {
    /**
     * Position captured at bind time; NewsAdapter builds a new listener on each bind, so the value
     * follows the row's current place.
     */
    final int position;
    final NewsAdapter adapter;

    FeedItemClickListener(NewsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (adapter.loading) {
            return;
        }

        ArticleModel post = adapter.posts.get(position);
        adapter.notifyItemChanged(position);

        SharedPreferences prefer = adapter.context.getSharedPreferences("newsapp", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefer.edit();
        // The link itself is the preference key that NewsAdapter reads back to grey out read
        // titles. commit writes synchronously, before the next screen starts.
        edit.putBoolean(post.link, true);
        edit.commit();

        // ad type
        if (!post.type.equals("post")) {
            Uri uri = Uri.parse(post.link);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            adapter.context.startActivity(intent);

            Analytics.logEvent((Activity) adapter.context, AnalyticsEvent.CLICK_ADVERTISEMENT, new String[]{post.link});
            return;
        }

        // Extra keys must match those read in ArticleActivity.onCreate.
        Intent intent = new Intent(adapter.context, ArticleActivity.class);
        intent.putExtra("title",   post.title);
        intent.putExtra("link", post.link);
        intent.putExtra("thumb", post.imageUrl);
        intent.putExtra("description", post.excerpt);
        intent.putExtra("post_id", post.id);
        adapter.context.startActivity(intent);

        Analytics.logEvent((Activity) adapter.context, AnalyticsEvent.CLICK_POST,
                new String[]{post.title, "search-screen"});
    }
}
