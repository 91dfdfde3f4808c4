/*
 * Dialog click callback that keeps a reference to the search screen but takes no action when a
 * button is pressed.
 */
package tw.com.velvenex.tlife.activity;

import android.content.DialogInterface;

class SearchDialogClickListener implements DialogInterface.OnClickListener {
    final SearchActivity activity;

    SearchDialogClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
