/*
 * A modal dialog that lists which of the three permissions are still missing before they are
 * requested. onCreate hides the explanation line for each permission already granted. Back and
 * outside taps are disabled, so the next-step button is the only way to close it. A click
 * dismisses the dialog and calls onClickNextStep, which the subclass supplies.
 */
package com.calrelix.pcpparentandroidnative.entry;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fastaccess.permission.base.PermissionHelper;
import com.calrelix.pcpparentandroidnative.R;

public abstract class PermissionDialog extends Dialog implements View.OnClickListener {
    private PermissionHelper mPermissionHelper;

    public PermissionDialog(Context context, PermissionHelper pPermissionHelper) {
        super(context, R.style.AlertStyle);
        mPermissionHelper = pPermissionHelper;
    }

    private TextView tvDeviceInfo;
    private TextView tvStorage;
    private TextView tvLocation;
    private View nextStep;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_permission_dialog);

        nextStep = findViewById(R.id.tvNextStep);
        tvDeviceInfo = (TextView) findViewById(R.id.tvDeviceInfo);
        tvStorage = (TextView) findViewById(R.id.tvStorage);
        tvLocation = (TextView) findViewById(R.id.tvLocation);

        nextStep.setOnClickListener(this);

        // Visibility is set once, at creation; the lines do not update if a grant changes while
        // the dialog is shown.
        if (mPermissionHelper.isPermissionGranted(Manifest.permission.READ_PHONE_STATE)) {
            tvDeviceInfo.setVisibility(View.GONE);
        }
        if (mPermissionHelper.isPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            tvStorage.setVisibility(View.GONE);
        }
        if (mPermissionHelper.isPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            tvLocation.setVisibility(View.GONE);
        }

        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View v) {
        // Dismissed first, so the dialog is gone whatever onClickNextStep goes on to do.
        dismiss();
        onClickNextStep();
    }

    public abstract void onClickNextStep();
}
