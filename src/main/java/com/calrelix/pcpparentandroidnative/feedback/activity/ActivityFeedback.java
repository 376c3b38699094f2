/*
 * Screen where the user types feedback and an optional contact, then submits them through
 * PresenterFeedback. A text watcher enables the submit button only while the trimmed feedback is
 * non-empty. saveOnClick shows a saving dialog and calls the presenter; its success or error
 * callback dismisses the dialog and shows a toast, and success also closes the screen. The three
 * view fields are filled by the matching view binder.
 */
package com.calrelix.pcpparentandroidnative.feedback.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;

import com.calrelix.pcpparentandroidnative.R;
import com.calrelix.pcpparentandroidnative.common.base.ActivityToolBarBase;
import com.calrelix.pcpparentandroidnative.feedback.business.BusinessMeiQia;
import com.calrelix.pcpparentandroidnative.feedback.contract.ContractFeedback;
import com.calrelix.pcpparentandroidnative.feedback.presenter.PresenterFeedback;
import com.calrelix.pcpparentandroidnative.httpinterface.feedback.model.ModelFeedback;
import com.calrelix.pekallandroidutility.Dialog.AlertDialog;

public class ActivityFeedback extends ActivityToolBarBase implements ContractFeedback.IViewFeedback,
        AlertDialog.AlertDialogListener {

    @Override
    public String getToolBarTitle() {
        return getString(R.string.feedback);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initVariable() {
        setLeftNav(true, onReturnClickListener);
        mPresenterFeedback = new PresenterFeedback(this);

        //saving dialog
        savingDialog = new AlertDialog(this, AlertDialog
                .DialogType.TYPE_LOADING)
                .setLodingMessage(getString(R.string.saving));
        // Neither back presses nor outside taps close the dialog, so it stays up until success or
        // error dismisses it.
        savingDialog.setCancelable(false);
        savingDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void initView() {
        // Only the colour is set here. The enabled state changes only when the watcher sees a text
        // change, which is why saveOnClick checks for empty text again.
        btnSubmit.setBackgroundResource(R.color.feedback_huise);
        findViewById(R.id.subor).setVisibility(View.VISIBLE);
        findViewById(R.id.normal).setVisibility(View.GONE);
    }

    @Override
    public void initListeners() {
        etFeedback.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Whitespace-only input counts as empty, e.g. "  " disables the button and greys
                // it.
                if (etFeedback.getText().toString().trim().equals("")) {
                    btnSubmit.setEnabled(false);
                    btnSubmit.setBackgroundResource(R.color.feedback_huise);
                } else {
                    btnSubmit.setEnabled(true);
                    btnSubmit.setBackgroundResource(R.drawable.feedback_btn_selector);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public void bindData() {

    }

    @Override
    public void confirmListener() {

    }

    @Override
    public void cancelListener() {

    }

    @Override
    public void success() {
        savingDialog.dismiss();
        Toast.makeText(this, getString(R.string.submit_success), Toast.LENGTH_SHORT).show();
        this.finish();
    }

    @Override
    public void error(ModelFeedback modelFeedback) {
        savingDialog.dismiss();
        // The screen stays open with the typed text still in place, so the user can submit again.
        Toast.makeText(this, getString(R.string.save_fail), Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        mPresenterFeedback.destroy();
        super.onDestroy();
    }

    View.OnClickListener onReturnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            finish();
        }
    };

    public void saveOnClick(View view) {
        // Uses the same trimmed check as the watcher. Both fields are sent trimmed, and the
        // contact may be empty.
        if (etFeedback.getText().toString().trim().equals("")) {
            Toast.makeText(this, getString(R.string.feedback_null), Toast.LENGTH_SHORT).show();
        } else {
            // Shown before the request so the non-cancellable dialog blocks further taps until a
            // callback dismisses it.
            savingDialog.show();
            mPresenterFeedback.feedback(etFeedback.getText().toString().trim(), etContactWay
                    .getText().toString().trim());
        }
    }

    public void sendOnClick(View view) {
        BusinessMeiQia.getInstance().startMeiQia();
    }

    @BindView(R.id.et_feedback)
    EditText etFeedback;
    @BindView(R.id.et_contact_way)
    EditText etContactWay;
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    ContractFeedback.IPresenterFeedback mPresenterFeedback;

    private AlertDialog savingDialog;
}
