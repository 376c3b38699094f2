/*
 * Edits the name of the current child from ParentInfoManager. bindData fills the field with the
 * stored name and moves the cursor to its end. Saving rejects a blank name, removes all
 * whitespace, shows a non-cancellable saving dialog and passes the device id and new name to the
 * presenter. The presenter then calls success, which closes the screen, or error, which keeps it
 * open with a toast.
 */
package com.calrelix.pcpparentandroidnative.childinfo.activity;

import android.text.Selection;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;

import com.calrelix.pcpparentandroidnative.R;
import com.calrelix.pcpparentandroidnative.childinfo.business.EventMessage;
import com.calrelix.pcpparentandroidnative.childinfo.contract.ContractEditChildName;
import com.calrelix.pcpparentandroidnative.childinfo.presenter.PresenterEditChildName;
import com.calrelix.pcpparentandroidnative.common.base.ActivityToolBarBase;
import com.calrelix.pcpparentandroidnative.httpinterface.childinfo.model.ModelChildInfo;
import com.calrelix.pcpparentandroidnative.httpinterface.parentinfo.ParentInfoManager;
import com.calrelix.pekallandroidutility.Dialog.AlertDialog;

public class ActivityEditChildName extends ActivityToolBarBase implements ContractEditChildName.IViewEditChildName {
    ContractEditChildName.IPresenterEditChildName mPresenter;
    @BindView(R.id.et_child_name) EditText etChildName;
    @BindView(R.id.btn_finish) Button btnFinish;

    private AlertDialog savingDialog;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_edit_child_name;
    }

    @Override
    public String getToolBarTitle() {
        return getString(R.string.edit_child_name);
    }

    @Override
    public View.OnClickListener getRightBtnListener() {
        // Null means no right-button action is attached to the toolbar for this screen.
        return null;
    }

    @Override
    public void initVariable() {
        mPresenter = new PresenterEditChildName(this);
    }

    @Override
    public void initView() {
        // Not cancelable, so it stays up until success or error dismisses it.
        savingDialog = new AlertDialog(this, AlertDialog.DialogType.TYPE_LOADING)
                .setLodingMessage(getResources().getString(R.string.website_saving));
        savingDialog.setCancelable(false);
        savingDialog.setCanceledOnTouchOutside(false);
        savingDialog.setCallBack(new AlertDialog.AlertDialogListener() {
            @Override
            public void confirmListener() {

            }

            @Override
            public void cancelListener() {
                // Only reachable through the dialog's own cancel path, because back and outside
                // taps are disabled.
                finish();
            }
        });

    }

    @Override
    public void initListeners() {

    }

    @Override
    public void bindData() {
        // Any exception, such as a missing current child, leaves the field empty instead of
        // crashing the screen.
        try {
            etChildName.setText(ParentInfoManager.getInstance().getCurrentChild().deviceInfo.childName);
            // Places the cursor after the last character so typing continues the existing name.
            Selection.setSelection(etChildName.getText(), etChildName.getText().toString().length());
        } catch (Exception e) {
            etChildName.setText("");
        }
    }

    public void SaveOnClick(View view) {
        // A name made only of spaces counts as empty after trim.
        if (etChildName.getText().toString().trim().equals("")) {
            Toast.makeText(ActivityEditChildName.this, getString(R.string.child_name_null), Toast.LENGTH_LONG).show();
        } else {
            ModelChildInfo modelChildInfo = ParentInfoManager.getInstance().getCurrentChild();
            // When no current child exists, the tap does nothing and shows no feedback.
            if (modelChildInfo != null) {
                savingDialog.show();
                // The pattern \s* strips every whitespace character, not only the outer ones, so
                // "Tom  Lee " is sent as "TomLee".
                mPresenter.modifyChildName(modelChildInfo.deviceInfo.deviceId, etChildName.getText().toString().trim().replaceAll("\\s*",""));
            }

        }


    }

    @Override
    public void success() {
        savingDialog.dismiss();
        // The screen closes only after the server confirms the change.
        finish();
    }

    @Override
    public void error(EventMessage.ChildNameModifyFail e) {
        savingDialog.dismiss();
        // The screen stays open with the typed name kept, so the user can try again.
        Toast.makeText(ActivityEditChildName.this, getString(R.string.save_fail), Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        // The presenter is destroyed before super, so it stops delivering results to this view.
        mPresenter.destroy();
        super.onDestroy();
    }
}
