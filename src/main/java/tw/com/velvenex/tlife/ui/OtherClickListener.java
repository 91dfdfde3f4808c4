/*
 * Handles the third button: it forwards the click to the dialog's other listener and, unlike the
 * other handlers, leaves the dialog open.
 */
package tw.com.velvenex.tlife.ui;

import android.view.View;

class OtherClickListener implements View.OnClickListener {
    final QuestionDialog dialog;

    OtherClickListener(QuestionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.otherListener.onClick(v);
    }
}
