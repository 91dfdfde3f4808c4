package tw.com.velvenex.tlife.adapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.com.velvenex.tlife.model.BannerModel;

/**
 * If an ad with a link exists, it is stored and the load continues. A first entry with no link
 * stops the load. A parse error also ends the chain.
 */
class FeaturedPostListener implements com.android.volley.Response.Listener<JSONObject> {

    final NewsAdapter fragment;

    FeaturedPostListener(NewsAdapter fragment)
    {
        this.fragment = fragment;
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
                    this.fragment.ads.add(b);
                    this.fragment.loadMore();
                }
            }
            else
            {
                //no ad
                fragment.loadMore();
            }

        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
