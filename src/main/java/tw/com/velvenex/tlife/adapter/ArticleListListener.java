/*
 * Handles a page of articles from the "data" array. Each entry is parsed into an ArticleModel;
 * page 1 replaces posts and later pages are appended. Then currentPage advances and the loading
 * state is cleared. An empty array ends paging, and a JSON error only resets the loading
 * indicators and flag without moving currentPage.
 */
package tw.com.velvenex.tlife.adapter;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.com.velvenex.tlife.event.TextEvent;
import tw.com.velvenex.tlife.model.ArticleModel;

class ArticleListListener implements com.android.volley.Response.Listener<JSONObject> {
    final NewsAdapter fragment;

    ArticleListListener(NewsAdapter fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(JSONObject response) {

        try
        {
            JSONArray data = response.getJSONArray("data");

            if ( data.length() == 0 )
            {
                fragment.hasMore = false;

                fragment.loading = false;
                if ( fragment.loadingDialog != null) fragment.loadingDialog.dismiss();
                fragment.refreshLayout.setRefreshing(false);
                fragment.notifyDataSetChanged();

                // An empty first page of a search posts searchQuery as a TextEvent on the default
                // EventBus; empty later pages post nothing.
                if ( fragment.currentPage == 1 && fragment.searchQuery != null )
                {
                    EventBus.getDefault().post(new TextEvent(fragment.searchQuery));
                }

                return;
            }

            // A page shorter than 10 entries is taken as the last one. A page of exactly 10 still
            // allows one more request, which then comes back empty and takes the branch above.
            if ( data.length() < 10 )
            {
                fragment.hasMore = false;
            }


            ArrayList<ArticleModel> _posts = new ArrayList<>();

            for(int i=0; i<data.length(); i++)
            {
                JSONObject post = data.getJSONObject(i);
                ArticleModel article = new ArticleModel(post);

                _posts.add(article);
            }

            if ( fragment.currentPage == 1 )
            {
                fragment.posts.clear();
                fragment.posts = _posts;
            }
            else
            {
                fragment.posts.addAll(_posts);
            }

            fragment.notifyDataSetChanged();

            // Advanced only after a successful parse, so a JSON error leaves the same page to be
            // requested again.
            fragment.currentPage++;

            if ( fragment.loadingDialog != null) fragment.loadingDialog.dismiss();
            fragment.refreshLayout.setRefreshing(false);
            fragment.loading = false;
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            if ( fragment.loadingDialog != null) fragment.loadingDialog.dismiss();
            fragment.refreshLayout.setRefreshing(false);
            fragment.loading = false;
        }
    }
}
