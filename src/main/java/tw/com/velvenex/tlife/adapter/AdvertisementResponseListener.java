/*
 * Volley listener for the advertisement response of an ArticleListAdapter. It keeps only the first
 * entry of result in the owner's featuredPosts, and only if that entry has a link. It then calls
 * the owner's loadMore, so the posts load whether the result is empty, linkless, valid or
 * unparsable.
 */
package tw.com.velvenex.tlife.adapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.com.velvenex.tlife.model.BannerModel;

class AdvertisementResponseListener implements com.android.volley.Response.Listener<JSONObject> {

    final ArticleListAdapter owner;

    AdvertisementResponseListener(ArticleListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            final JSONArray data = response.getJSONArray("result");
            if (data.length() == 0) {
                owner.loadMore();
                return;
            }

            final BannerModel model = new BannerModel(data.getJSONObject(0));
            // Only an entry with a link is added; loadMore follows either way.
            if (model.link != null) {
                owner.featuredPosts.add(model);
            }
            owner.loadMore();
        } catch(JSONException ex) {
            ex.printStackTrace();
            owner.loadMore();
        }
    }
}
