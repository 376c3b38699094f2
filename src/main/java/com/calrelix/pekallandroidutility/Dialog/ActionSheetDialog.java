/*
 * Bottom action sheet built from a Dialog. builder() must be called first, because it inflates the
 * layout and creates the dialog that every other method uses. Items are then added in order, and
 * show() displays the sheet.
 */
package com.calrelix.pekallandroidutility.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrelix.pekallandroidutility.R;

/**
 * 从底部弹出的选项列表。用法：new ActionSheetDialog(context).builder().addSheetItem(...).show()。
 * 选项按添加顺序从 1 开始编号，点击后先关闭对话框，再把编号交给该项的监听器。
 */
public class ActionSheetDialog {

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    private Context mContext;
    private Dialog mDialog;
    private LinearLayout lLayoutContent;
    private TextView txtCancel;

    public ActionSheetDialog(Context context) {
        mContext = context;
    }

    public ActionSheetDialog builder() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.my_toast_view_actionsheet, null);
        lLayoutContent = (LinearLayout) view.findViewById(R.id.lLayout_content);
        txtCancel = (TextView) view.findViewById(R.id.txt_cancel);
        // The built-in cancel button only dismisses the dialog; no item listener is called.
        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        mDialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
        mDialog.setContentView(view);
        Window window = mDialog.getWindow();
        // Together with x and y set to 0 and width MATCH_PARENT, this pins the sheet to the bottom
        // edge across the full screen width.
        window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = 0;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        return this;
    }

    /**
     * 是否显示底部默认的“取消”按钮
     */
    public ActionSheetDialog setDefaultCancel(boolean show) {
        txtCancel.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        mDialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        mDialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public ActionSheetDialog addSheetItem(String strItem, final OnSheetItemClickListener listener) {
        // The number comes from the child count before the add, so the first item gets 1, the
        // second 2, and so on; the built-in cancel button is never counted.
        final int which = lLayoutContent.getChildCount() + 1;
        TextView textView = new TextView(mContext);
        textView.setText(strItem);
        textView.setTextSize(18);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(mContext.getResources().getColor(R.color.actionsheet_blue));
        textView.setBackgroundResource(R.drawable.actionsheet_middle_selector);
        float scale = mContext.getResources().getDisplayMetrics().density;
        // 45 dp rounded to the nearest pixel: at a density of 2.0, 90.5 is cut to 90.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (45 * scale + 0.5f));
        // 选项之间留一条细缝，露出灰色底色作分隔线
        if (which > 1) {
            lp.topMargin = 1;
        }
        textView.setLayoutParams(lp);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, so a listener that opens
                // another dialog does not stack it on this one.
                mDialog.dismiss();
                if (listener != null) {
                    listener.onClick(which);
                }
            }
        });
        lLayoutContent.addView(textView);
        return this;
    }

    public void show() {
        mDialog.show();
    }
}
