package tw.com.velvenex.tlife.adapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.com.velvenex.tlife.model.PageInfo;

/**
 * Sets the list's banner from the result array.
 */
class HeaderResponseListener implements b.a.a.s.b_2<JSONObject> {

    final ArticleListAdapter2 owner;

    HeaderResponseListener(ArticleListAdapter2 owner) {
        this.owner = owner;
    }

    @Override
    public void a(JSONObject response) {
        try {
            final JSONArray data = response.getJSONArray("result");
            // An empty result leaves the current banner unchanged.
            if (data.length() == 0) {
                return;
            }

            for (int i=0; i<data.length(); i++) {
                JSONObject obj = data.getJSONObject(i);
                PageInfo info = new PageInfo();
                info.setUrl(obj.getString("link"));
                info.setLabel(obj.getString("thumb"));
                info.setImageUrl(obj.getString("description"));
                // Each entry overwrites the banner, so the last entry in result wins.
                owner.banner = info;
                owner.c();
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
            if (owner.loadingDialog != null) {
                owner.loadingDialog.dismiss();
            }
            owner.swipeRefresh.setRefreshing(false);
            owner.isLoading = false;
        }
    }
}
