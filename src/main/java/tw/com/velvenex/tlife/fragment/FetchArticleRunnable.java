package tw.com.velvenex.tlife.fragment;

import android.app.Activity;
import android.util.Log;

import com.android.volley.VolleyError;

import java.io.IOException;

import org.jsoup.Jsoup;

class FetchArticleRunnable implements Runnable {

    final ArticleWebFragment fragment;

    FetchArticleRunnable(ArticleWebFragment articleWebFragment) {
        fragment = articleWebFragment;
    }

    @Override
    public void run() {
        try {
            Log.e("test", "before Jsoup connect");
            // Blocking network call, so this must run off the main thread.
            ArticleWebFragment.articleDocument = Jsoup.connect(ArticleWebFragment.articleUrl).get();
            Log.e("test", "after Jsoup connect");
            Activity activity = fragment.getActivity();
            // Results are dropped when the activity is gone, and then the loading dialog is not
            // dismissed here.
            if (activity != null && !activity.isFinishing()) {
                activity.runOnUiThread(new ExtractImagesRunnable(this));
            }
        } catch (IOException ioe) {
            // a load error is reported as a failed request is: a message, and the dialog closes;
            // the page of an earlier article is not kept
            ArticleWebFragment.articleDocument = null;
            // Only IOException is handled here; other exceptions escape run.
            Activity activity = fragment.getActivity();
            if (activity != null && !activity.isFinishing()) {
                activity.runOnUiThread(() -> fragment.errorListener.onErrorResponse(new VolleyError(ioe)));
            }
        }
    }
}
