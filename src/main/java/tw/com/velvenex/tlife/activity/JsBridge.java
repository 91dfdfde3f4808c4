/*
 * Defines an object whose @JavascriptInterface methods page script can call when it is attached to
 * a WebView. openURL and showToast only write their argument to the log. addImageLink and
 * clearImageLink keep a list of image URLs.
 */
package tw.com.velvenex.tlife.activity;

import android.content.Context;
import android.util.Log;
import android.webkit.JavascriptInterface;

import java.util.ArrayList;

public class JsBridge {

    Context context;
    ArrayList<String> imageLinks;

    JsBridge(Context context) {
        this.context = context;
    }

    @JavascriptInterface
    public void openURL(String url) {
        Log.e("TAG", url);
    }

    @JavascriptInterface
    public void showToast(String toast) {
        Log.e("Test", toast);

    }

    @JavascriptInterface
    public void addImageLink(String imageUrl) {
        // The list is created on the first add, so imageLinks stays null until then and
        // clearImageLink before any add does nothing. Duplicate URLs are kept in order.
        if(imageLinks == null) {
            imageLinks = new ArrayList<String>();
        }
        imageLinks.add(imageUrl);
    }

    @JavascriptInterface
    public void clearImageLink() {
        if(imageLinks != null) {
            imageLinks.clear();
        }
    }
}
