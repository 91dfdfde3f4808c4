/*
 * Fills the issue grid from the issue list response; the list and the grid adapter are static
 * fields of the issue fragment, so every issue fragment sees the result.
 */
package tw.com.velvenex.tlife.activity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.com.velvenex.tlife.fragment.IssueFragment;
import tw.com.velvenex.tlife.model.ArticleModel;

/**
 * Turns the issue list response into article models and puts them in place of the issue
 * fragment's shared grid.
 */
class IssueDataResponseListener implements com.android.volley.Response.Listener<JSONObject> {
    final IssueActivity activity;

    IssueDataResponseListener(IssueActivity activity) {
        this.activity = activity;
    }

    @Override // com.android.volley.Response.Listener
    public void onResponse(JSONObject jsonObject) {
        try {
            JSONArray result = jsonObject.getJSONArray("result");
            // Clearing first makes a new response replace the items, not add to them; if result
            // itself is missing, the exception comes before this and the old items stay.
            IssueFragment.issueItems.clear();
            for (int i = 0; i < result.length(); i++) {
                ArticleModel articleModel = new ArticleModel();
                articleModel.imageUrl = result.getJSONObject(i).getString("image_link");
                articleModel.title = result.getJSONObject(i).getString("description");
                articleModel.link = result.getJSONObject(i).getString("key");
                IssueFragment.issueItems.add(articleModel);
            }
            // If an entry lacks one of the three keys, the exception skips this call and leaves
            // the list partly filled while the grid has not been told.
            IssueFragment.gridAdapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
