/*
 * Dialog subclass whose constructor picks the style and layout for the given type and wires
 * whichever buttons that layout has. Text is set through setTitle, setMessage and
 * setCancelConfirmText, and the callback is read at click time, so setCallBack may be called at
 * any point before a click.
 */
package com.calrelix.pekallandroidutility.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.calrelix.pekallandroidutility.R;

/**
 * 通用对话框：确认（取消/确定两个按钮）、警告（只有确定按钮）、加载中（无按钮）。
 * A button first closes the dialog, then reports to the AlertDialogListener: the cancel button
 * calls cancelListener and the confirm button calls confirmListener.
 */
public class AlertDialog extends Dialog {

    /**
     * 对话框类型
     */
    public enum DialogType {
        /**
         * 确认：取消、确定
         */
        TYPE_CONFIRM,
        /**
         * 警告：只有确定
         */
        TYPE_WARNING,
        /**
         * 加载中
         */
        TYPE_LOADING
    }

    public interface AlertDialogListener {
        void confirmListener();

        void cancelListener();
    }

    private TextView tvTitle;
    private TextView tvMessage;
    private TextView btnCancel;
    private TextView btnConfirm;
    private AlertDialogListener mListener;

    public AlertDialog(Context context, DialogType type) {
        // The loading type gets its own style; the confirm and warning types share AlertStyle.
        super(context, type == DialogType.TYPE_LOADING ? R.style.LoadingBgStyle : R.style.AlertStyle);
        int layoutId;
        if (type == DialogType.TYPE_LOADING) {
            layoutId = R.layout.alertdialog_loading;
        } else if (type == DialogType.TYPE_WARNING) {
            layoutId = R.layout.alertdialog_warning;
        } else {
            layoutId = R.layout.alertdialog_confirm;
        }
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        setContentView(view);

        tvTitle = (TextView) view.findViewById(R.id.title);
        // The loading layout shows its text in "info"; setMessage and setLodingMessage both go there.
        tvMessage = (TextView) view.findViewById(type == DialogType.TYPE_LOADING ? R.id.info : R.id.message);
        btnCancel = (TextView) view.findViewById(R.id.cancel_btn);
        btnConfirm = (TextView) view.findViewById(R.id.confirm_btn);

        // A button missing from the chosen layout makes findViewById return null, so each one is
        // wired only if it is found.
        if (btnCancel != null) {
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing comes first, so the callback runs after the dialog has started
                    // closing.
                    dismiss();
                    if (mListener != null) {
                        mListener.cancelListener();
                    }
                }
            });
        }
        if (btnConfirm != null) {
            btnConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (mListener != null) {
                        mListener.confirmListener();
                    }
                }
            });
        }
    }

    public AlertDialog setTitle(String title) {
        if (tvTitle != null) {
            tvTitle.setText(title);
            // The title view is made visible only when a title is given.
            tvTitle.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public AlertDialog setMessage(String message) {
        // There is no null check here, so the chosen layout must contain the message view.
        tvMessage.setText(message);
        return this;
    }

    public AlertDialog setLodingMessage(String message) {
        tvMessage.setText(message);
        return this;
    }

    /**
     * @param cancel  取消按钮的文字（点击回调 cancelListener）
     * @param confirm 确定按钮的文字（点击回调 confirmListener）
     */
    public void setCancelConfirmText(String cancel, String confirm) {
        // A button missing from the layout is skipped without error.
        if (btnCancel != null) {
            btnCancel.setText(cancel);
        }
        if (btnConfirm != null) {
            btnConfirm.setText(confirm);
        }
    }

    public void setCallBack(AlertDialogListener listener) {
        mListener = listener;
    }
}
