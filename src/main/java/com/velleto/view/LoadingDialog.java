/*
 * Shows one modal loading dialog at a time, tracked in the static field current. showLoading
 * dismisses any dialog already there, builds a new one (which shows itself and swaps in the
 * progress layout), then sets its text and back-key handling; hideLoading dismisses it and clears
 * the field.
 */
package com.velleto.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velleto.R;

public class LoadingDialog extends AlertDialog {
    /**
     * The dialog on screen now, or null; each of showLoading and hideLoading clears it before
     * returning or replacing it.
     */
    public static LoadingDialog current = null;
    private TextView messageView;
    private View progressView;
    private Context context;

    public LoadingDialog(Context context) {
        super(context, R.style.LoadingDialogStytle);
        this.context = context;
        // show() runs before setContentView so the AlertDialog has built its window first, and the
        // progress layout then replaces its default content.
        show();
        progressView = getLayoutInflater().inflate(R.layout.dialog_progress, null);
        // initView must run after this line, since it looks up the message view inside
        // progressView.
        setContentView(progressView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        initView();
    }


    /**
     * 显示加载loading界面
     *
     * @param context 上下文
     */
    public static void showLoading(Context context, String msg, boolean isFinish) {
        // If construction or display throws, the exception is caught here and no message is set.
        try {
            if (current != null) {
                current.dismiss();
                current = null;
            }
            if (current == null) {
                current = new LoadingDialog(context);
            }
            current.setMessage(msg, isFinish);
        } catch (Exception e) {
        }
    }

    /**
     * Only valid after initView has set messageView. When isFinish is true, the context passed to
     * the constructor must be an Activity.
     */
    private void setMessage(final String message,final boolean isFinish) {
        // Concatenation turns a null message into the text "null" instead of throwing.
        messageView.setText("" + message);
        setOnKeyListener(new OnKeyListener() {
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                    if (isFinish) {
                        ((Activity) context).finish();
                    }
                    // Returning true consumes BACK so the default cancel handling does not also
                    // run. Other keys return false and keep their default handling.
                    return true;
                }
                return false;
            }
        });
    }

    private void initView() {
        messageView = (TextView) this.progressView.findViewById(R.id.load_message);
        setCanceledOnTouchOutside(false);
    }

    /**
     * 关闭加载提示信息
     */
    public static void hideLoading() {
        if (current != null && current.isShowing()) {
            try {
                current.dismiss();
            } catch (Exception e) {
            }
        }
        // Cleared even when the dialog was not showing, so the next showLoading starts fresh.
        current = null;
    }

}
