package tw.com.velvenex.tlife.data;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

import tw.com.velvenex.tlife.R;

public class UiUtils {
    public static Map<String, String> buildNameValueMap(String name, String value) {
        Map<String, String> kvPair = new HashMap<>();
        kvPair.put("name", name);
        kvPair.put("value", value);

        return kvPair;
    }

    /**
     * A null activity counts as invalid, as does one that is finishing.
     */
    public static boolean isActivityInvalid(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return true;
        }
        return false;
    }

    /**
     * Does nothing when context is null. coordinatorLayout is passed straight to Snackbar.make.
     */
    public static void showSnackbar(final String message, CoordinatorLayout coordinatorLayout, Context context) {
        if (context == null) {
            return;
        }
        SpannableStringBuilder message2 = new SpannableStringBuilder();
        message2.append(message);
        // red, bold text over the whole message
        message2.setSpan(new ForegroundColorSpan(-65536), 0, message2.length(), 33);
        message2.setSpan(new StyleSpan(1), 0, message2.length(), 33);

        Snackbar snackbar = Snackbar.make(coordinatorLayout, message2, 0);
        View snackbarView = snackbar.getView();
        ((ViewGroup)snackbarView).setBackgroundColor(context.getResources().getColor(R.color.yellowColor));
        snackbar.show();
    }

    /**
     * Counts any active network as connected, without checking whether it actually has
     * connectivity.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null;

    }
}
