package tw.com.velvenex.tlife.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import tw.com.velvenex.tlife.R;

/**
 * Plays the video whose id comes in the "videoid" extra, on its YouTube embed page.
 */
public class YoutubeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube);

        WebView webView = (WebView) findViewById(R.id.webView);
        // The embed player needs scripts, and a chrome client to play.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        // A missing "videoid" extra is appended as the text "null", since string concatenation
        // turns null into that.
        webView.loadUrl("https://www.youtube.com/embed/" + getIntent().getStringExtra("videoid"));
    }
}
