package tw.com.velvenex.tlife.activity;

import android.content.Context;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.com.velvenex.tlife.model.BannerModel;

/**
 * Popup ad response: records when it was shown and its interval, then shows the popup once.
 */
class AdvertisementListener implements Response.Listener<JSONObject> {
    final ArticleActivity activity;

    AdvertisementListener(ArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            // getJSONArray throws when "result" is missing or not an array; the catch below then
            // only logs it.
            JSONArray result = response.getJSONArray("result");
            // With no ad there is nothing to show.
            if (result.length() == 0) {
                return;
            }

            // Only the first banner is used; any others in the array are ignored.
            BannerModel banner = new BannerModel(result.getJSONObject(0));
            // Set before the popup check, so a loaded ad counts even when no popup is shown.
            ArticleActivity.adLoaded = true;

            // Saved as strings, since requestAds reads both with getString.
            activity.getSharedPreferences("newsapp", Context.MODE_PRIVATE).edit()
                    .putString("showtime", String.valueOf(System.currentTimeMillis() / 1000))
                    .putString("interval", banner.interval)
                    .apply();

            if (!ArticleActivity.popupShown && !activity.isFinishing()) {
                activity.adDialog = ArticleActivity.AdPopupFragment.newInstance(activity, banner.thumb, banner.link);
                activity.adDialog.show(activity.getFragmentManager(), "ad_popup");
                ArticleActivity.popupShown = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
