/*
 * Consent screen with two paths. Tapping agree writes "agree_gdpr" = true into the "newsapp"
 * preferences and closes the screen. Tapping the policy button loads the policy page into the
 * hidden WebView and hides the agree button. The click listeners call back into acceptGdpr and
 * showPolicy.
 */
package tw.com.velvenex.tlife.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import tw.com.velvenex.tlife.R;

public class GDPRActivity extends Activity {
    @BindView(R.id.btn_agree) Button btn_agree;
    @BindView(R.id.btn_policy) Button btn_policy;
    @BindView(R.id.webView) WebView webView;

    private void saveGdprAgreement() {
        // commit() writes synchronously, so the flag is stored before finish() is called.
        getSharedPreferences("newsapp", Context.MODE_PRIVATE).edit().putBoolean("agree_gdpr", true).commit();
    }

    public void acceptGdpr() {
        saveGdprAgreement();
        finish();
    }

    public void showPolicy() {
        webView.loadUrl("https://m.transit-app.example/tw/Article/ArticleContent/d1fa3bcb-a016-47e2-88c6-7b7cbed00ed5");
        webView.setVisibility(View.VISIBLE);
        btn_agree.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gdpr);
        ButterKnife.bind(this);


        // JavaScript must be on for the policy page to run its scripts when showPolicy loads it.
        webView.getSettings().setJavaScriptEnabled(true);

        // The WebView starts hidden; showPolicy makes it visible.
        webView.setVisibility(View.GONE);
        webView.getSettings().setLoadWithOverviewMode(true);

        btn_agree.setOnClickListener(new GdprAgreeClickListener(this));
        btn_policy.setOnClickListener(new GdprPolicyClickListener(this));
    }
}
