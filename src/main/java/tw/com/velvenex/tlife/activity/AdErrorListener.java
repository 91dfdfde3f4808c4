package tw.com.velvenex.tlife.activity;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Popup ad request failed: logs it and lets a later article ask again.
 */
class AdErrorListener implements Response.ErrorListener {
    final ArticleActivity activity;

    AdErrorListener(ArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(ArticleActivity.TAG, error.toString());
        // Only adRequested is cleared; adLoaded and popupShown keep their values after a failed
        // request.
        ArticleActivity.adRequested = false;
    }
}
