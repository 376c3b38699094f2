/*
 * Registration screen: it exposes the phone, password, captcha and terms checkbox to
 * RegisterPresenter, routes every bound click through one onClick, and shows the captcha countdown
 * on the get-code button. Third-party login runs through OpenLoginPresenter, whose results arrive
 * via onActivityResult. The login screen is started for a result, so a successful login closes
 * this screen. A finished registration or open login sets isOpenLogin and starts MergeManager,
 * whose overridden callbacks hide the loading indicator, show a message chosen by that flag, and
 * finish the activity on success.
 */
package com.calrelix.pcpparentandroidnative.account.register.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calrelix.pcpparentandroidnative.R;
import com.calrelix.pcpparentandroidnative.account.Validator;
import com.calrelix.pcpparentandroidnative.account.base.ui.VoiceCaptchaDialog;
import com.calrelix.pcpparentandroidnative.account.login.ui.ActivityLogin;
import com.calrelix.pcpparentandroidnative.account.merge.MergeManager;
import com.calrelix.pcpparentandroidnative.account.openlogin.presenter.OpenLoginPresenter;
import com.calrelix.pcpparentandroidnative.account.openlogin.ui.IOpenLoginView;
import com.calrelix.pcpparentandroidnative.account.register.presenter.RegisterPresenter;
import com.calrelix.pcpparentandroidnative.common.base.ActivityToolBarBase;
import com.calrelix.pcpparentandroidnative.common.umeng.UMengUtil;
import com.calrelix.pcpparentandroidnative.common.web.WebActivity;
import com.calrelix.pcpparentandroidnative.httpinterface.parentinfo.ParentInfoManager;
import com.calrelix.pekallandroidutility.Dialog.AlertDialog;

public class ActivityRegister extends ActivityToolBarBase implements IRegisterView, IOpenLoginView {

    @BindView(R.id.btnRegister)
    Button btnRegister;
    @BindView(R.id.tvGoLogin)
    TextView tvGoLogin;
    @BindView(R.id.chbTerms)
    CheckBox chbTerms;
    @BindView(R.id.tvTerms)
    TextView tvTerms;
    @BindView(R.id.etAccount)
    EditText etAccount;
    @BindView(R.id.etPassword)
    EditText etPassword;
    @BindView(R.id.tvGetVerifyCode)
    TextView tvGetVerifyCode;
    @BindView(R.id.edt_verify_code)
    EditText etVerifyCode;
    @BindView(R.id.tvLoginWechat)
    TextView tvLoginWechat;
    @BindView(R.id.tvLoginQQ)
    TextView tvLoginQQ;
    @BindView(R.id.linlayTerms)
    LinearLayout linlayTerms;

    RegisterPresenter mPresenter;
    OpenLoginPresenter mOpenLoginPresenter;
    MergeManager mMergeManager;

    /**
     * Set by whichever success callback starts a merge, and read afterwards by the merge callbacks
     * to choose their message.
     */
    private boolean isOpenLogin = false;

    /**
     * Separates the login screen's result from every other result, which goes to the open-login
     * presenter.
     */
    private static final int REQUEST_CODE_LOGIN = 0x333;

    @Override
    protected void onDestroy() {
        mPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed login leaves this screen open; any other request code is handed to
        // mOpenLoginPresenter.
        if (requestCode == REQUEST_CODE_LOGIN) {
            // 登录界面返回，登录成功则直接关闭注册页
            if (RESULT_OK == resultCode) {
                onLogin();
            }
        } else {
            mOpenLoginPresenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_register;
    }

    @Override
    public void initVariable() {
        mPresenter = new RegisterPresenter(this);
        mOpenLoginPresenter = new OpenLoginPresenter(this, this);

        // Built from the child list that ParentInfoManager holds when initVariable runs.
        mMergeManager =
                new MergeManager(ParentInfoManager.getInstance().getChilds(), this) {
                    @Override
                    protected void showDialog(String pDescription) {
                        // Hides the loading indicator before the superclass shows its dialog, so
                        // the two are not on screen together.
                        hideLoading();
                        super.showDialog(pDescription);
                    }

                    @Override
                    protected void onTimeout() {
                        hideLoading();
                        // Timeout and success each pick one of two messages from isOpenLogin; both
                        // paths hide the loading indicator first.
                        if (isOpenLogin) {
                            showMsg(getString(R.string.register_failed));
                        } else {
                            showMsg(getString(R.string.login_failed));
                        }
                    }

                    @Override
                    protected void onMergeSuccess() {
                        hideLoading();
                        if (isOpenLogin) {
                            showMsg(getString(R.string.register_success));
                        } else {
                            showMsg(getString(R.string.login_success));
                        }
                        // Closing the screen is the last step of a successful merge.
                        onLogin();
                    }

                    @Override
                    protected void onStartDeleteChildren() {
                        showLoading();
                        super.onStartDeleteChildren();
                    }

                    @Override
                    protected void onDeleteChildren() {
                        // Deleting the children is treated as a completed merge, so it reports
                        // success and finishes the screen the same way.
                        onMergeSuccess();
                    }
                };
    }

    @Override
    public void initView() {
        // 隐藏第三方登录功能和用户协议选择框
        tvTerms.setText("示例应用使用协议");
        // Hides the WeChat and QQ entries and the terms row; their cases in onClick stay, but a
        // view set to GONE cannot be tapped.
        tvLoginWechat.setVisibility(View.GONE);
        tvLoginQQ.setVisibility(View.GONE);
        linlayTerms.setVisibility(View.GONE);
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void bindData() {
    }

    @OnClick({R.id.tvTerms, R.id.btnRegister, R.id.tvGoLogin, R.id.tvLoginWechat, R.id.tvLoginQQ,
            R.id.tvGetVerifyCode, R.id.chbTerms})
    public void onClick(View view) {
        // Dispatches by view id; chbTerms has no case, so a click on it does nothing here beyond
        // the checkbox's own toggle.
        switch (view.getId()) {
            case R.id.tvGetVerifyCode:
                // Empty input is checked before format, so each failure gets its own message; the
                // SMS code is requested only after the user confirms the number in the dialog.
                if (TextUtils.isEmpty(getPhone())) {
                    showMsg(getString(R.string.warn_empty_phone));
                } else if (!Validator.isPhoneValid(getPhone().toString())) {
                    showMsg(getString(R.string.invalid_phone));
                } else {
                    final AlertDialog dialog = new AlertDialog(this, AlertDialog.DialogType.TYPE_CONFIRM);
                    dialog.setTitle(getString(R.string.confirm_phone_number))
                            .setMessage(String.format(getString(R.string.send_sms_confirm_content), getPhone()));
                    dialog.setCancelConfirmText(getString(R.string.cancel), getString(R.string.all_right));
                    dialog.setCallBack(new AlertDialog.AlertDialogListener() {
                        @Override
                        public void confirmListener() {
                            mPresenter.sendSmsCaptcha();
                        }

                        @Override
                        public void cancelListener() {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
                break;
            case R.id.tvTerms:
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("title", getString(R.string.license_agreement));
                // The host comes from the pcp.server system property, with a fixed fallback when
                // it is not set.
                intent.putExtra("url", String.format("http://%s/html/more/intro.html?from=about#part2", System.getProperty("pcp.server", "203.0.113.10")));
                startActivity(intent);
                break;
            case R.id.btnRegister:
                mPresenter.register();
                break;
            case R.id.tvGoLogin:
                Intent it = new Intent(this, ActivityLogin.class);
                // Started for a result so onActivityResult can close this screen after a
                // successful login.
                startActivityForResult(it, REQUEST_CODE_LOGIN);
                break;
            case R.id.tvLoginWechat:
                mOpenLoginPresenter.doLoginWechat();
                break;
            case R.id.tvLoginQQ:
                mOpenLoginPresenter.doLoginQQ(this);
                break;
        }
    }

    @Override
    public void showMsg(String msg) {
        showToastShort(msg);
    }

    @Override
    public void onRegisterSuccess() {
        UMengUtil.onEvent(this, "AccountRegisterAction");

        // Marks this merge as coming from normal registration before it starts.
        isOpenLogin = false;
        doMerge();
    }

    private void doMerge() {
        // The loading indicator covers the merge; the MergeManager callbacks in initVariable hide
        // it again.
        showLoading(false);
        mMergeManager.merge();
    }

    @Override
    public void refreshCaptchaUI(final int secondsLeft) {
        // For example, secondsLeft 45 shows the re-get text formatted with 45 and disables the
        // button. Zero or less re-enables it with the plain label, first offering the voice
        // captcha dialog when no code has been typed.
        if (secondsLeft <= 0) {
            if (TextUtils.isEmpty(etVerifyCode.getText())) {
                // 显示语音验证码对话框
                showVoiceCaptchaDialog();
            }
            tvGetVerifyCode.setText(R.string.get_verify_code);
            tvGetVerifyCode.setEnabled(true);
        } else {
            tvGetVerifyCode.setText(String.format(getString(R.string.re_get_verify_code), secondsLeft));
            tvGetVerifyCode.setEnabled(false);
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public CharSequence getPhone() {
        // Returns the EditText's live Editable, so callers read whatever the field holds at the
        // time of the call.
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

    @Override
    public boolean isTermsAgreed() {
        return chbTerms.isChecked();
    }

    private void showVoiceCaptchaDialog() {
        // Overrides sendVoiceCaptcha so the dialog's request goes to the register presenter.
        VoiceCaptchaDialog dialog = new VoiceCaptchaDialog(getContext()) {
            @Override
            public void sendVoiceCaptcha() {
                mPresenter.sendVoiceSmsCaptcha();
            }
        };
        dialog.show();
    }

    @Override
    public void onOpenLoginSuccess() {
        UMengUtil.onEvent(this, "AccountRegisterAction");

        // Takes the same merge path as registration but sets the flag, so the merge callbacks
        // choose the other message of each pair.
        isOpenLogin = true;
        doMerge();
    }

    private void onLogin() {
        // Both a successful login result and a successful merge end the screen here.
        finish();
    }

    @Override
    public String getToolBarTitle() {
        return getString(R.string.new_user_register);
    }

    /**
     * 设置ToolBar的背景颜色
     */
    @Override
    protected int getToolBarBgColor() {
        // Besides returning the color, this tags the toolbar, and the status view when it exists,
        // for skin background replacement.
        mToolbar.setTag("skin:account_toolbar_bg:background");
        if (mStatusView != null) {
            mStatusView.setTag("skin:account_toolbar_bg:background");
        }

        return getResources().getColor(R.color.account_toolbar);
    }

}
