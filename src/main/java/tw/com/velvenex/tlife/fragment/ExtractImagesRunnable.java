package tw.com.velvenex.tlife.fragment;

import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

class ExtractImagesRunnable implements Runnable {

    final FetchArticleRunnable fetchTask;

    ExtractImagesRunnable(FetchArticleRunnable fetchArticleRunnable) {
        fetchTask = fetchArticleRunnable;
    }

    @Override
    public void run() {
        // extract all image source url in the html and attached url into image url list
        fetchTask.fragment.pendingUrls.clear();
        // Runs on the UI thread after the fetch, and the list is rebuilt for each page.
        // data-lazy-src wins over src, and images with neither are skipped.
        Elements images = ArticleWebFragment.articleDocument.getElementsByTag("img");
        for (Element image : images) {
            if (image.hasAttr("data-lazy-src")) {
                fetchTask.fragment.pendingUrls.add(image.attr("data-lazy-src"));
            } else if (image.hasAttr("src")) {
                fetchTask.fragment.pendingUrls.add(image.attr("src"));
            }
        }
        // keep the page html and apply the font size
        fetchTask.fragment.resultHtml = ArticleWebFragment.articleDocument.outerHtml();
        // resultHtml is set first, before applyFontSize runs.
        fetchTask.fragment.applyFontSize(ArticleWebFragment.fontSize);
        ArticleWebFragment.loadingDialog.dismiss();
    }
}
