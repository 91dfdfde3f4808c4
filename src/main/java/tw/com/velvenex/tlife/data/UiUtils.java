/*
 * Static helpers for views and requests: a two-entry name/value map, an activity liveness check, a
 * styled Snackbar and a network check. None of them keeps state; each works only from its
 * arguments.
 */
package tw.com.velvenex.tlife.data;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import tw.com.velvenex.tlife.R;

public class UiUtils {
    public static Map<String, String> buildNameValueMap(String name, String value) {
        Map<String, String> kvPair = new HashMap<>();
        // For example ("lang", "zh") yields {name=lang, value=zh}.
        kvPair.put("name", name);
        kvPair.put("value", value);

        return kvPair;
    }

    public static boolean isActivityInvalid(Activity activity) {
        // A null or finishing activity counts as invalid, so callers can skip UI work on it.
        if (activity == null || activity.isFinishing()) {
            return true;
        }
        return false;
    }

    public static void showSnackbar(final String message, CoordinatorLayout coordinatorLayout, Context context) {
        // A null context returns before any view is touched; coordinatorLayout itself is not
        // checked.
        if (context == null) {
            return;
        }
        SpannableStringBuilder styledMessage = new SpannableStringBuilder();
        styledMessage.append(message);
        // red, bold text over the whole message
        styledMessage.setSpan(new ForegroundColorSpan(Color.RED), 0, styledMessage.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledMessage.setSpan(new StyleSpan(Typeface.BOLD), 0, styledMessage.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        Snackbar snackbar = Snackbar.make(coordinatorLayout, styledMessage, Snackbar.LENGTH_LONG);
        View snackbarView = snackbar.getView();
        // The background colour is read from resources, which is why a non-null context is needed.
        snackbarView.setBackgroundColor(context.getResources().getColor(R.color.yellowColor));
        snackbar.show();
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // Any reported active network counts, without checking whether it is connected yet.
        return activeNetwork != null;

    }
}
