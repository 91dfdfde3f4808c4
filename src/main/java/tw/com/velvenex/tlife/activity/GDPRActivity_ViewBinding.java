/*
 * Binds GDPRActivity's two buttons and its WebView by id when constructed, and clears them in
 * unbind, which may run only once. findRequiredViewAsType fails when a view with the id is missing
 * or has another type.
 */
package tw.com.velvenex.tlife.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tw.com.velvenex.tlife.R;

public class GDPRActivity_ViewBinding implements Unbinder {
    private GDPRActivity activity;

    public GDPRActivity_ViewBinding(GDPRActivity activity, View source) {
        this.activity = activity;
        activity.btn_agree = Utils.findRequiredViewAsType(source, R.id.btn_agree, "field 'btn_agree'", Button.class);
        activity.btn_policy = Utils.findRequiredViewAsType(source, R.id.btn_policy, "field 'btn_policy'", Button.class);
        activity.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    }

    @Override
    public void unbind() {
        GDPRActivity activity = this.activity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Dropping the activity reference first makes a second unbind throw instead of clearing
        // fields again.
        this.activity = null;
        activity.btn_agree = null;
        activity.btn_policy = null;
        activity.webView = null;
    }
}
