/*
 * Handles the cancel button when a cancel listener was given: it runs the caller's listener with
 * the clicked view, then dismisses the dialog.
 */
package tw.com.velvenex.tlife.ui;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final QuestionDialog dialog;

    CancelClickListener(QuestionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancelListener.onClick(v);
        dialog.dismiss();
    }
}
