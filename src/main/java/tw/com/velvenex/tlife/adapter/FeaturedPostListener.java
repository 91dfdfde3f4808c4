package tw.com.velvenex.tlife.adapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.com.velvenex.tlife.model.BannerModel;

/**
 * If an ad with a link exists, it is stored. The load continues in every case, a parse error
 * included.
 */
class FeaturedPostListener implements com.android.volley.Response.Listener<JSONObject> {

    final NewsAdapter owner;

    FeaturedPostListener(NewsAdapter owner)
    {
        this.owner = owner;
    }

    @Override
    public void onResponse(JSONObject response) {

        try
        {
            JSONArray posts = response.getJSONArray("result");
            if ( posts.length() > 0 )
            {
                BannerModel b = new BannerModel(posts.getJSONObject(0));
                if ( b.link != null )
                {
                    this.owner.ads.add(b);
                }
                this.owner.loadMore();
            }
            else
            {
                //no ad
                owner.loadMore();
            }

        }
        catch (JSONException e) {
            e.printStackTrace();
            owner.loadMore();
        }
    }
}
