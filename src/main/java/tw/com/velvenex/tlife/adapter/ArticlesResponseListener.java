/*
 * Handles one page of posts for an ArticleListAdapter, reading the data array of the response. An
 * empty page ends paging and, if it is the first page of a category, posts a TextEvent with that
 * category on the default EventBus. A non-empty page becomes ArticleModels with each stored ad
 * spliced in at its position. Page 1 replaces the owner's articles and later pages append to them;
 * page then advances and isLoading is cleared.
 */
package tw.com.velvenex.tlife.adapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.com.velvenex.tlife.event.TextEvent;
import tw.com.velvenex.tlife.model.ArticleModel;
import tw.com.velvenex.tlife.model.BannerModel;

class ArticlesResponseListener implements com.android.volley.Response.Listener<JSONObject> {

    final ArticleListAdapter owner;

    ArticlesResponseListener(ArticleListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            JSONArray data = response.getJSONArray("data");
            if (data.length() == 0) {
                owner.hasMore = false;
                owner.isLoading = false;
                if (owner.loadingDialog != null) {
                    owner.loadingDialog.dismiss();
                }
                owner.swipeRefresh.setRefreshing(false);
                owner.notifyDataSetChanged();
                if (owner.page == 1 && owner.category != null) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new TextEvent(owner.category));
                }
                return;
            }
            // Fewer posts than the ten requested marks the last page. For example, 7 posts are
            // shown, but the footer goes away and no further page is requested.
            if (data.length() < 10) {
                owner.hasMore = false;
            }

            ArrayList<ArticleModel> articles = new ArrayList<>();
            for (int i=0; i<data.length(); i++) {
                JSONObject obj = data.getJSONObject(i);
                articles.add(new ArticleModel(obj));
            }

            // Insert each advertisement at its configured position
            for (int i=0; i<owner.featuredPosts.size(); i++) {
                final BannerModel advertisement = owner.featuredPosts.get(i);
                // Example: position "3" on a page of 10 posts puts the ad at index 3, shifting the
                // later posts down by one. A position above the number of posts skips the ad for
                // that page. The ad is inserted again on every page.
                int positionIndex = Integer.parseInt(advertisement.position);
                if (articles.size() >= positionIndex) {
                    final ArticleModel articleModel = owner.convertFeatured(advertisement);
                    articles.add(positionIndex, articleModel);
                }
            }

            // Page 1 replaces the whole list, so a pull-to-refresh discards every page loaded
            // before it.
            if (owner.page == 1) {
                owner.articles.clear();
                owner.articles = articles;
            } else {
                owner.articles.addAll(articles);
            }
            owner.notifyDataSetChanged();

            owner.page += 1;
            if (owner.loadingDialog != null) {
                owner.loadingDialog.dismiss();
            }
            owner.swipeRefresh.setRefreshing(false);
            owner.isLoading = false;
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
