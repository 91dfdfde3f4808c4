/*
 * A dialog button handler that finishes the TabActivity it was built with, whichever button index
 * it is attached to.
 */
package tw.com.velvenex.tlife.activity;

import android.content.DialogInterface;

class TabFinishListener implements android.content.DialogInterface.OnClickListener
{
    final TabActivity activity;

    TabFinishListener(TabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.finish();
    }
}
