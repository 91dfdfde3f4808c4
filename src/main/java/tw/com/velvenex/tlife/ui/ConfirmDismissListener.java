/*
 * Handles the confirm button when no confirm listener was set, so a click just closes the dialog.
 */
package tw.com.velvenex.tlife.ui;

import android.view.View;

class ConfirmDismissListener implements View.OnClickListener {
    final QuestionDialog dialog;

    ConfirmDismissListener(QuestionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
