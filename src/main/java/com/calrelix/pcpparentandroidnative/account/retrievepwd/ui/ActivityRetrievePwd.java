/*
 * Password-recovery screen: the user enters a phone number, requests a captcha, types it with a
 * new password and submits. It supplies its layout through ActivityToolBarBase hooks, creates the
 * presenter in initVariable and hands both button actions to it, while implementing
 * IRetrievePwdView so the presenter can read the fields and drive toasts, the countdown button and
 * completion. Sending a captcha first asks the user to confirm the number in a dialog, and when
 * the countdown ends with no code entered a voice captcha is offered.
 */
package com.calrelix.pcpparentandroidnative.account.retrievepwd.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calrelix.pcpparentandroidnative.R;
import com.calrelix.pcpparentandroidnative.account.Validator;
import com.calrelix.pcpparentandroidnative.account.base.ui.VoiceCaptchaDialog;
import com.calrelix.pcpparentandroidnative.account.retrievepwd.presenter.RetrievePwdPresenter;
import com.calrelix.pcpparentandroidnative.common.base.ActivityToolBarBase;
import com.calrelix.pekallandroidutility.Dialog.AlertDialog;

public class ActivityRetrievePwd extends ActivityToolBarBase implements IRetrievePwdView {

    @BindView(R.id.etAccount)
    EditText etAccount;
    @BindView(R.id.edt_verify_code)
    EditText etVerifyCode;
    @BindView(R.id.tvGetVerifyCode)
    TextView tvGetVerifyCode;

    @BindView(R.id.etPassword)
    EditText etPassword;
    @BindView(R.id.btnRetrievePwd)
    Button btnRetrievePwd;

    /**
     * Set in initVariable and used by clicks, dialogs and onDestroy, so it must exist before any
     * of them run.
     */
    RetrievePwdPresenter mPresenter;

    @Override
    protected void onDestroy() {
        // Stops the captcha countdown before the activity is torn down, so no timer tick reaches
        // destroyed views.
        mPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_retrieve_pwd;
    }

    @Override
    public void initVariable() {
        mPresenter = new RetrievePwdPresenter(this);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListeners() {

    }

    @Override
    public void bindData() {

    }

    @OnClick({R.id.tvGetVerifyCode, R.id.btnRetrievePwd})
    public void onClick(View view) {
        switch (view.getId()) {
            // Ask the user to confirm the phone number before sending the captcha
            case R.id.tvGetVerifyCode:

                // The phone is checked here, before the dialog, so an empty or malformed number
                // gives a toast without asking for confirmation.
                if (TextUtils.isEmpty(getPhone())) {
                    showMsg(getString(R.string.warn_empty_phone));
                    break;
                }
                if (!Validator.isPhoneValid(getPhone().toString())) {
                    showMsg(getString(R.string.invalid_phone));
                    break;
                }

                final AlertDialog dialog = new AlertDialog(this, AlertDialog.DialogType.TYPE_CONFIRM);
                dialog.setTitle(getString(R.string.confirm_phone_number))
                        .setMessage(String.format(getString(R.string.send_sms_confirm_content), getPhone()));

                dialog.setCancelConfirmText(getString(R.string.cancel), getString(R.string.all_right));
                dialog.setCallBack(new AlertDialog.AlertDialogListener() {
                    @Override
                    public void confirmListener() {
                        // Only confirmation sends the request; cancelling dismisses the dialog
                        // without sending.
                        mPresenter.sendSmsCaptcha();
                    }

                    @Override
                    public void cancelListener() {
                        dialog.dismiss();
                    }
                });
                dialog.show();

                break;

            case R.id.btnRetrievePwd:
                // No checks here; the model validates all three fields and reports the first
                // problem.
                mPresenter.retrievePwd();
                break;
        }
    }


    @Override
    public void showMsg(String pMessage) {
        showToastShort(pMessage);
    }

    @Override
    public void onRetrievePwdSuccess() {
        showMsg(getString(R.string.retrieve_pwd_success));
        // The toast is shown before finish so the message still appears as the screen closes.
        finish();
    }

    @Override
    public void refreshCaptchaUI(int pSecond) {
        // Zero marks the end of the countdown, since the presenter's last tick passes 0.
        if (pSecond <= 0) {
            // Offer a voice captcha if no code has been entered yet
            if (TextUtils.isEmpty(etVerifyCode.getText())) {
                // Offered only while the captcha field is empty, so a user who has already typed a
                // code is not interrupted.
                showVoiceCaptchaDialog();
            }
            tvGetVerifyCode.setText(R.string.get_verify_code);
            tvGetVerifyCode.setEnabled(true);
        } else {
            // Shows the remaining seconds, for example 59, in the resend text and keeps the button
            // disabled so no second request starts mid-countdown.
            tvGetVerifyCode.setText(String.format(getString(R.string.re_get_verify_code), pSecond));
            tvGetVerifyCode.setEnabled(false);
        }
    }


    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public CharSequence getPhone() {
        // Returns the live field text, which the presenter reads fresh on every call.
        return etAccount.getText();
    }

    @Override
    public CharSequence getPassword() {
        return etPassword.getText();
    }

    @Override
    public CharSequence getCaptcha() {
        return etVerifyCode.getText();
    }

    private void showVoiceCaptchaDialog() {
        // The anonymous subclass routes the dialog's send action to the presenter's voice request,
        // whose success restarts the countdown.
        VoiceCaptchaDialog vcDialog = new VoiceCaptchaDialog(getContext()) {
            @Override
            public void sendVoiceCaptcha() {
                mPresenter.sendVoiceSmsCaptcha();
            }
        };
        vcDialog.show();
    }

    @Override
    protected String getToolBarTitle() {
        return getString(R.string.retrieve_pwd);
    }

    @Override
    protected int getToolBarBgColor() {
        // Tags the toolbar and, when present, the status view with the same skin key so both take
        // the themed background.
        mToolbar.setTag("skin:account_toolbar_bg:background");
        if (mStatusView != null) {
            mStatusView.setTag("skin:account_toolbar_bg:background");
        }
        return getResources().getColor(R.color.account_toolbar);
    }
}
