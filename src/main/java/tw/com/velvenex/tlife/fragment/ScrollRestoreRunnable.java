/*
 * Scrolls the article WebView back to a saved fraction of its content after a page loads.
 */
package tw.com.velvenex.tlife.fragment;

class ScrollRestoreRunnable implements Runnable {

    final ArticleWebViewClient webClient;

    ScrollRestoreRunnable(ArticleWebViewClient articleWebViewClient) {
        this.webClient = articleWebViewClient;
    }
    @Override
    public void run() {
        // Example: content height 2000, top 100 and ratio 0.5 give (2000 - 100) * 0.5 + 100 =
        // 1050, rounded to pixel 1050.
        float offset = webClient.fragment.webView.getContentHeight() -
                webClient.fragment.webView.getTop();
        offset *= webClient.fragment.scrollRatio;
        offset += webClient.fragment.webView.getTop();
        int point = Math.round(offset);
        webClient.fragment.webView.scrollTo(0, point);
    }
}
