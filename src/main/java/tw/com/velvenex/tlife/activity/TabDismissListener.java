/*
 * A dialog button handler whose onClick does nothing, so pressing the button only lets the dialog
 * close by itself.
 */
package tw.com.velvenex.tlife.activity;

import android.content.DialogInterface;

class TabDismissListener implements android.content.DialogInterface.OnClickListener
{
    final TabActivity activity;

    TabDismissListener(TabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

    }
}
