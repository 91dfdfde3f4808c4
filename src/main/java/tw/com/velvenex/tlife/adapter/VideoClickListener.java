/*
 * Opens YoutubeActivity with the owner's current banner URL as the videoid extra. The banner is
 * read only at click time, so it must be non-null by then.
 */
package tw.com.velvenex.tlife.adapter;

import android.content.Intent;
import android.view.View;

import tw.com.velvenex.tlife.activity.YoutubeActivity;

class VideoClickListener implements View.OnClickListener {

    final ArticleListAdapter owner;

    VideoClickListener(ArticleListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.context, YoutubeActivity.class);
        intent.putExtra("videoid", owner.banner.getUrl());
        owner.context.startActivity(intent);
    }
}
