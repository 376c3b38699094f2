/*
 * Builds a titleless dialog from dialog_edit_fence_name and routes clicks on its two buttons
 * through one onClick. A subclass supplies onConfirm, and callers may prefill the field with
 * setAreaName before showing it.
 */
package com.calrelix.pcp.parent.geofence.edit;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.calrelix.pcp.parent.geofence.R;

/**
 * 自定义区域名称输入框
 * <p>
 * Asks for the name of a custom area. Confirm hands the text typed to onConfirm, which decides
 * whether to dismiss; cancel closes the dialog.
 */
public abstract class EditFenceNameDialog extends Dialog implements View.OnClickListener {

    private EditText etFenceName;
    private View tvCancel;
    private View tvConfirm;

    public EditFenceNameDialog(Context context) {
        super(context);
        // This must run before setContentView, because Android rejects window features requested
        // after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_edit_fence_name);
        etFenceName = (EditText) findViewById(R.id.etFenceName);
        tvCancel = findViewById(R.id.tvCancel);
        tvConfirm = findViewById(R.id.tvConfirm);
        tvCancel.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
    }

    public abstract void onConfirm(CharSequence cs);

    public void setAreaName(String pName) {
        etFenceName.setText(pName);
        // Places the cursor after the prefilled text.
        etFenceName.setSelection(etFenceName.length());
    }

    public CharSequence getFenceName() {
        // Returns the field's live Editable, so later typing changes what the caller holds.
        return etFenceName.getText();
    }

    @Override
    public void onClick(View v) {
        if (v == tvConfirm) {
            // The text goes over as the live Editable, not a copy.
            onConfirm(etFenceName.getText());
        } else if (v == tvCancel) {
            dismiss();
        }
    }
}
