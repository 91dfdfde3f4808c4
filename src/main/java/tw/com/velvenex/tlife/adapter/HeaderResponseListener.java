/*
 * Reads the result array into PageInfo banners for an ArticleListAdapter, copying each entry's
 * link, description and thumb into url, label and image URL. Each entry overwrites the owner's
 * banner and redraws the list, so the last entry wins. An empty result changes nothing.
 */
package tw.com.velvenex.tlife.adapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.com.velvenex.tlife.model.PageInfo;

class HeaderResponseListener implements com.android.volley.Response.Listener<JSONObject> {

    final ArticleListAdapter owner;

    HeaderResponseListener(ArticleListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            final JSONArray data = response.getJSONArray("result");
            if (data.length() == 0) {
                return;
            }

            for (int i=0; i<data.length(); i++) {
                JSONObject obj = data.getJSONObject(i);
                PageInfo info = new PageInfo();
                info.setUrl(obj.getString("link"));
                info.setLabel(obj.getString("description"));
                info.setImageUrl(obj.getString("thumb"));
                owner.banner = info;
                owner.notifyDataSetChanged();
            }
        } catch (JSONException ex) {
            // A missing key ends the loop at that entry; entries before it have already been
            // applied to the owner.
            ex.printStackTrace();
            if (owner.loadingDialog != null) {
                owner.loadingDialog.dismiss();
            }
            owner.swipeRefresh.setRefreshing(false);
            owner.isLoading = false;
        }
    }
}
