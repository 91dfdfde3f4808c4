package tw.com.velvenex.tlife.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Back key on the popup ad closes it; other keys go on as usual.
 */
class DialogKeyListener implements DialogInterface.OnKeyListener {
    final ArticleActivity.AdPopupFragment fragment;

    DialogKeyListener(ArticleActivity.AdPopupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the dialog's own back handling does not run;
        // false passes other keys on.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            fragment.dismiss();
            return true;
        }
        return false;
    }
}
