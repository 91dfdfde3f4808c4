/*
 * Shows one article in a WebView. onCreateView configures the view, exposes a JavaScript bridge
 * and starts a background fetch whose reply and errors come back through the listener fields, and
 * loadHtml renders HTML while the loading dialog is shown. Most inputs (context, request queue,
 * dialog, bridge, URL, font size, toolbar and title) live in static fields set by newInstance, so
 * they are shared by every instance and the newest call wins. newInstance must therefore run
 * before the view is created. applyFontSize rewrites sized spans in the parsed article and reloads
 * it, and the inner chrome client swaps the web view for full-screen custom views.
 */
package tw.com.velvenex.tlife.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.volley.RequestQueue;
import com.android.volley.Response;

import java.util.ArrayList;

import org.json.JSONObject;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import tw.com.velvenex.tlife.R;
import tw.com.velvenex.tlife.activity.ArticleActivity;
import tw.com.velvenex.tlife.activity.JsBridge;

public class ArticleWebFragment extends Fragment {

    WebView webView;
    /**
     * The fraction of the content scrolled past, captured by applyFontSize before a reload.
     */
    float scrollRatio;
    /**
     * Raw HTML from the last successful JSON reply, set by ArticleJsonListener.
     */
    String resultHtml;
    boolean isLoading;

    static Context context;

    static int fontSize;
    private static int initFlag;
    private static Toolbar toolbar;
    private static String articleTitle;
    /**
     * Set to true by ArticleJsonListener once reply HTML has been handed to the web view; it is
     * static, so it is shared across instances.
     */
    public static boolean contentLoaded;
    static String articleUrl;
    static ProgressDialog loadingDialog;
    private static JsBridge androidBridge;
    static RequestQueue requestQueue;

    public ArrayList<String> pendingUrls;

    public static View rootView;

    /**
     * The parsed article used by applyFontSize; while it is null, font changes are ignored.
     */
    static Document articleDocument;

    /**
     * Requires the static context to be an Activity. loadHtml uses it to skip rendering once the
     * host is closing.
     */
    final boolean isActivityFinishing() {
        return ((Activity) context).isFinishing();
    }

    public static ArticleWebFragment newInstance(Context context, RequestQueue requestQueue, ProgressDialog loadingDialog, JsBridge androidBridge, String articleUrl, int fontSize, Toolbar toolbar, String articleTitle) {
        ArticleWebFragment fragment = new ArticleWebFragment();
        ArticleWebFragment.context = context;
        ArticleWebFragment.requestQueue = requestQueue;
        ArticleWebFragment.loadingDialog = loadingDialog;
        ArticleWebFragment.androidBridge = androidBridge;
        ArticleWebFragment.articleUrl = articleUrl;
        ArticleWebFragment.fontSize = fontSize;
        ArticleWebFragment.initFlag = 1;
        ArticleWebFragment.toolbar = toolbar;
        ArticleWebFragment.articleTitle = articleTitle;

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_webview, container, false);
        pendingUrls = new ArrayList<>();

        webView = (WebView) rootView.findViewById(R.id.webView);

        webView.setWebViewClient(webViewClient);
        // The message is set before loadArticle shows the dialog, so the dialog opens with the
        // loading text.
        loadingDialog.setMessage(getResources().getString(R.string.loading));


        // Page scripts reach the bridge object through the global name Android.
        webView.addJavascriptInterface(androidBridge, "Android");

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);

        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        webView.setWebChromeClient(new ArticleChromeClient());

        webView.getSettings().setDomStorageEnabled(true);
        // This runs after the web view is fully configured, because the fetched HTML is rendered
        // into it.
        loadArticle();

        return rootView;
    }


    /**
     * The dialog is shown on the calling thread, and FetchArticleRunnable then runs on a new
     * thread, which keeps network work off the UI thread. Each call starts a fresh thread.
     */
    private void loadArticle() {
        loadingDialog.show();
        Thread th = new Thread(new FetchArticleRunnable(this));
        th.start();
    }

    @Override
    public void onPause() {
        webView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        webView.onResume();
        super.onResume();
    }

    /**
     * Field initialisers run when the fragment is constructed, so this client and the two
     * listeners below exist before onCreateView uses them; each holds a reference back to this
     * fragment.
     */
    WebViewClient webViewClient = new ArticleWebViewClient(this);


    Response.Listener<JSONObject> jsonListener = new ArticleJsonListener(this);

    Response.ErrorListener errorListener = new ArticleErrorListener(this);


    public void applyFontSize(int changeRate) {
        // nothing to redraw when the page failed to load
        if (articleDocument == null) {
            return;
        }
        // Captured from the page as it stands, before the reload replaces it.
        scrollRatio = computeScrollRatio(webView);

        for (Element span: articleDocument.getElementsByTag("span")) {
            if (span.hasAttr("style") && span.attr("style").contains("font-size")) {
                // The span's whole style is replaced, not only its size. changeRate 0 gives 12px,
                // 2 gives 20px and -1 gives 8px.
                span.attr("style", "font-size: " + (12 + changeRate * 4) + "px");
            }
        }

        // The rate, not the pixel size, is passed on, and loadHtml stores it as the static
        // fontSize.
        loadHtml(articleDocument.outerHtml(), changeRate);
    }

    /**
     * Does nothing while the host Activity is finishing. Otherwise it shows the loading dialog,
     * records fontSize and renders the string directly.
     */
    final void loadHtml(String html, int fontSize) {
        if (isActivityFinishing()) {
            return;
        }
        loadingDialog.show();
        ArticleWebFragment.fontSize = fontSize;
        // A null base URL makes relative links and resources in the HTML resolve against
        // about:blank.
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    /**
     * Subtracts the view's top offset from the scroll position and divides by the content height.
     * For example, top 0, scrollY 500 and height 2000 give 0.25. Because this is float division, a
     * height of 0 yields infinity or NaN rather than an exception.
     */
    private float computeScrollRatio(WebView wv) {
        float top = wv.getTop();
        float size = wv.getContentHeight();
        return (wv.getScrollY() - top) / size;
    }

    /**
     * Handles full-screen custom views such as HTML5 video by swapping the web view out of its
     * parent for the supplied view and back again on hide. A non-null customViewCallback marks
     * that a custom view is showing.
     */
    public class ArticleChromeClient extends WebChromeClient {

        private View customView;
        private CustomViewCallback customViewCallback = null;
        private Bitmap defaultVideoPoster;

        public Bitmap getDefaultVideoPoster() {
            System.out.println("getDefaultVideoPoster-->>");
            return defaultVideoPoster;
        }

        @Override
        public void onHideCustomView() {
            // Acts only while a custom view is showing. The callback is notified and cleared
            // first, so a new custom view can be accepted afterwards.
            if (customView != null) {
                if (customViewCallback != null) {
                    customViewCallback.onCustomViewHidden();
                    customViewCallback = null;
                }


                try {
                    ViewGroup parent = (ViewGroup) customView.getParent();
                    parent.removeView(customView);
                    // addView appends, so the web view returns as the parent's last child. Any
                    // exception, including a failed cast of the static context to ArticleActivity,
                    // is only logged.
                    parent.addView(webView);
                    customView = null;

                    ((ArticleActivity)context).getSupportActionBar().show();
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }
        }

        public void onShowCustomView(View view, CustomViewCallback callback) {
            // a custom view is already shown: the new one is refused
            if (customViewCallback != null) {
                callback.onCustomViewHidden();
                return;
            }

            // The custom view takes the web view's place in the same parent. The static context
            // must be an ArticleActivity for the action bar to be hidden.
            ViewGroup parent = (ViewGroup) webView.getParent();
            parent.removeView(webView);
            parent.addView(view);
            customView = view;
            // Moves the custom view 60 pixels above its laid-out position.
            customView.setY(customView.getY() - 60);
            customViewCallback = callback;
            ((ArticleActivity)context).getSupportActionBar().hide();
        }
    }
}
