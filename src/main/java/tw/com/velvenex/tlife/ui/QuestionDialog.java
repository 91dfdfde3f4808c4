/*
 * A confirmation dialog with up to three buttons, built through one of three static create
 * overloads. Each overload fills the private text fields and the package-visible listeners, then
 * makes the dialog non-cancelable. onCreate inflates question_layout, copies the title, message
 * and button texts into the views, and uses updateMode to shrink the cancel button, the third
 * button, or both to zero size. Each button then gets one of the small listener classes in this
 * package, which read the listeners back from this dialog, so the listeners must be in place
 * before onCreate runs.
 */
package tw.com.velvenex.tlife.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import tw.com.velvenex.tlife.R;

public class QuestionDialog extends Dialog {
    /**
     * Chooses which buttons keep their size. NORMAL keeps all three, SUGGEST_UPDATE collapses the
     * third button, and MUST_UPDATE collapses both cancel and third.
     */
    enum UpdateMode {
        NORMAL,
        SUGGEST_UPDATE,
        MUST_UPDATE
    }
    /**
     * These are package-visible so the listener classes can call them. A null value makes that
     * button only dismiss the dialog, or, for the third button, leaves it without a handler.
     */
    View.OnClickListener confirmListener;
    View.OnClickListener cancelListener;
    View.OnClickListener otherListener;

    private String title;
    private String message;
    private String confirmText;
    private String cancelText;

    private UpdateMode updateMode;

    public QuestionDialog(Context context) {
        super(context);
        // These defaults hold unless a factory overrides them. The first create overload keeps
        // this label when it is given a null confirmText.
        this.confirmText = "确认";
        this.updateMode = UpdateMode.NORMAL;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Title removal must be requested before setContentView, because the framework rejects
        // window feature requests made after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.question_layout);
        // A transparent window background means only the layout's own background is drawn behind
        // the content.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        final TextView tv_title = (TextView) findViewById(R.id.tvTitle);
        final TextView tv_msg = (TextView) findViewById(R.id.tvMessage);
        final Button btn_confirm = (Button) findViewById(R.id.btnConfirm);
        final Button btn_cancel = (Button) findViewById(R.id.btnCancel);
        final Button btn_others = (Button) findViewById(R.id.btnOther);

        // 显示标题和提示信息
        tv_title.setText(title);
        tv_msg.setText(message);

        // 设置按钮文字
        btn_confirm.setText(confirmText);

        // cancelText is applied only in SUGGEST_UPDATE. In NORMAL mode the cancel button keeps
        // whatever text the layout gives it.
        switch (updateMode) {
            case SUGGEST_UPDATE:
                btn_cancel.setText(cancelText);
                // Zero-by-zero params collapse the button in place of changing its visibility, and
                // they replace the params from the layout.
                LinearLayout.LayoutParams others_params = new LinearLayout.LayoutParams(0, 0);
                btn_others.setLayoutParams(others_params);
                break;
            case MUST_UPDATE:
                // Only the confirm button keeps its size, so the dialog can be left only through
                // the confirm action.
                LinearLayout.LayoutParams cancel_params = new LinearLayout.LayoutParams(0, 0);
                btn_cancel.setLayoutParams(cancel_params);

                LinearLayout.LayoutParams others_pa = new LinearLayout.LayoutParams(0, 0);
                btn_others.setLayoutParams(others_pa);
                break;
            default:
                break;
        }

        // The wrapper class is chosen once, here, based on whether the listener is null at the
        // moment onCreate runs.
        if (confirmListener != null) {
            btn_confirm.setOnClickListener(new ConfirmClickListener(this));
        } else {
            btn_confirm.setOnClickListener(new ConfirmDismissListener(this));
        }
        if (cancelListener != null) {
            btn_cancel.setOnClickListener(new CancelClickListener(this));
        } else {
            btn_cancel.setOnClickListener(new CancelDismissListener(this));
        }

        // Without an other listener, the third button gets no click handler here.
        if (otherListener != null) {
            btn_others.setOnClickListener(new OtherClickListener(this));
        }
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * 取消按钮点击后关闭对话框，另外两个按钮根据用户提供的内容自定义
     */
    public static QuestionDialog create(Context context,
                                              String title, String msg,
                                              String confirmText,
                                              View.OnClickListener ok_listener,
                                              View.OnClickListener cancel_listener,
                                              View.OnClickListener others_listener) {
        // Builds a NORMAL-mode dialog. A null confirmText keeps the default label, and a null
        // cancel_listener makes cancel only dismiss.
        QuestionDialog dialog = new QuestionDialog(context);
        dialog.title = title;
        dialog.message = msg;
        dialog.confirmListener = ok_listener;
        dialog.cancelListener = cancel_listener;
        dialog.otherListener = others_listener;
        if (confirmText != null) {
            dialog.confirmText = confirmText;
        }
        // Turning cancelable off means the back key and touches outside the dialog do not close
        // it. Only the buttons or a direct dismiss call close it.
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * 取消按钮显示用户自定义文字，其他按钮隐藏
     */
    public static QuestionDialog create(Context context,
                                              String title, String msg,
                                              String confirm_button_text,
                                              String cancel_button_text,
                                              View.OnClickListener ok_listener) {
        // Unlike the first overload, this stores the confirm text even when it is null, which
        // replaces the default label. No cancel listener can be passed here, so cancel only
        // dismisses.
        QuestionDialog dialog = new QuestionDialog(context);
        dialog.title = title;
        dialog.message = msg;
        dialog.confirmText = confirm_button_text;
        dialog.cancelText = cancel_button_text;
        dialog.confirmListener = ok_listener;
        dialog.updateMode = UpdateMode.SUGGEST_UPDATE;
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * 取消按钮和其他按钮隐藏
     */
    public static QuestionDialog create(Context context,
                                              String title, String msg, String ok_button_text,
                                              View.OnClickListener ok_listener) {
        QuestionDialog dialog = new QuestionDialog(context);
        dialog.title = title;
        dialog.message = msg;
        dialog.confirmText = ok_button_text;
        dialog.confirmListener = ok_listener;
        // MUST_UPDATE leaves confirm as the only sized button. Its text is stored even when it is
        // null.
        dialog.updateMode = UpdateMode.MUST_UPDATE;
        dialog.setCancelable(false);
        return dialog;
    }
}
