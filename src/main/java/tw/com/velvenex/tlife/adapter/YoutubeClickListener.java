/*
 * Opens YoutubeActivity when the banner is tapped. owner.banner.getUrl() is passed as the
 * "videoid" extra, and the activity is started from owner.context.
 */
package tw.com.velvenex.tlife.adapter;

import android.content.Intent;
import android.view.View;

import tw.com.velvenex.tlife.activity.YoutubeActivity;

    class YoutubeClickListener implements View.OnClickListener {

        final NewsAdapter owner;

        YoutubeClickListener(NewsAdapter owner)
        {
            this.owner = owner;
        }

        @Override
        public void onClick(View view) {

            Intent intent = new Intent(owner.context, YoutubeActivity.class);
            intent.putExtra("videoid", owner.banner.getUrl());
            owner.context.startActivity(intent);
        }
    }
