package tw.com.velvenex.tlife.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import tw.com.velvenex.tlife.R;

/**
 * Shows the web page given in the "link" extra; a progress message shows until it has loaded.
 */
public class WebActivity extends AppCompatActivity {
    /**
     * Package-private so WebPageClient can dismiss it when the page finishes.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);

        WebView webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // WebPageClient hides the progress message when the page has finished.
        webView.setWebViewClient(new WebPageClient(this));

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading));
        // Shown before loadUrl, so it is up before the client can report the page finished.
        progressDialog.show();

        // getStringExtra returns null when the "link" extra is missing.
        webView.loadUrl(getIntent().getStringExtra("link"));
    }
}
