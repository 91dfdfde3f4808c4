/*
 * Fills FavoriteActivity's toolbar title field from the given root view; unbind nulls that field
 * and its own activity reference. Unbinding a second time throws IllegalStateException.
 */
package tw.com.velvenex.tlife.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tw.com.velvenex.tlife.R;

public class FavoriteActivity_ViewBinding implements Unbinder {
    private FavoriteActivity activity;

    public FavoriteActivity_ViewBinding(FavoriteActivity activity, View source) {
        this.activity = activity;
        activity.toolbarTitleTextView = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitleTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        FavoriteActivity activity = this.activity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the reference first is what makes a repeated unbind hit the exception above.
        this.activity = null;
        activity.toolbarTitleTextView = null;
    }
}
