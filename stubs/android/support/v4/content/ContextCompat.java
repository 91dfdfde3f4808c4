// Stand-in for the support library's android.support.v4.content.ContextCompat (not on Maven Central).
package android.support.v4.content;

import android.content.Context;

public class ContextCompat {

    protected ContextCompat() {
    }

    /** The colour of a colour resource, resolved with the context's theme. */
    public static int getColor(Context context, int id) {
        // This works on API 23+ only here; the real one falls back on older devices.
        return context.getColor(id);
    }
}
