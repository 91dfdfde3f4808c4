/*
 * Handles the confirm button when a confirm listener exists: it calls that listener with the
 * clicked view first, then dismisses the dialog.
 */
package tw.com.velvenex.tlife.ui;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final QuestionDialog dialog;

    ConfirmClickListener(QuestionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.confirmListener.onClick(v);
        dialog.dismiss();
    }
}
