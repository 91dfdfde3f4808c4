/*
 * Handles the cancel button when no cancel listener was set, so a click only dismisses the dialog.
 */
package tw.com.velvenex.tlife.ui;

import android.view.View;

class CancelDismissListener implements View.OnClickListener {
    final QuestionDialog dialog;

    CancelDismissListener(QuestionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
