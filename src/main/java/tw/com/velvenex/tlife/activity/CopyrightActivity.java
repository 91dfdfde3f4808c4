/*
 * onCreate builds the screen once: it logs a screen view under the class's simple name, sets a
 * fixed title and loads one fixed page, while onOptionsItemSelected sends only the home item down
 * the same path as the back key.
 */
package tw.com.velvenex.tlife.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.webkit.WebView;

import tw.com.velvenex.tlife.R;
import tw.com.velvenex.tlife.data.Analytics;

/**
 * Shows the copyright statement page; the action bar's home arrow goes back.
 */
public class CopyrightActivity extends AppCompatActivity {
    private static final String screenName = CopyrightActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_copyright);
        Analytics.logEvent(this, Analytics.AnalyticsEvent.VIEW_SCREEN, new String[]{screenName});

        // The up arrow enabled here comes back as android.R.id.home in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("版權聲明");

        WebView webView = (WebView) findViewById(R.id.webView);
        webView.loadUrl("http://news-backend.example/copyright/");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any other item falls to the default handling; the home arrow runs onBackPressed, so it
        // closes this screen as the back key would, and returning true marks the item handled.
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        } else {
            onBackPressed();
            return true;
        }
    }
}
