package tw.com.velvenex.tlife.fragment;

import android.util.Log;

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
            ArticleWebFragment.articleDocument = Jsoup.connect(ArticleWebFragment.articleUrl).get();
            Log.e("test", "after Jsoup connect");
            if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
                fragment.getActivity().runOnUiThread(new ExtractImagesRunnable(this));
            }
        } catch (IOException ioe) {
            // load errors are ignored
        }
    }
}
