package tw.com.velvenex.tlife.adapter;

import android.content.Intent;
import android.view.View;

import tw.com.velvenex.tlife.activity.YoutubeActivity;

    /**
     * Opens the current banner's video. NewsAdapter.banner must not be null when the button is
     * tapped.
     */
    class YoutubeClickListener implements View.OnClickListener {

        final NewsAdapter fragment;

        YoutubeClickListener(NewsAdapter fragment)
        {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View view) {

            Intent intent = new Intent(fragment.context, YoutubeActivity.class);
            intent.putExtra("videoid", fragment.banner.getUrl());
            fragment.context.startActivity(intent);
        }
    }
