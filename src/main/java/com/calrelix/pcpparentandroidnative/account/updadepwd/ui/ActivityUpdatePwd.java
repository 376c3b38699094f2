/*
 * Password-change screen that feeds its three text fields to UpdatePwdPresenter and reacts to the
 * results. The presenter is created in initVariable and released in onDestroy, before the
 * base-class teardown. The old password is read from etAccount and the new one from etVerifyCode,
 * while etPassword holds the repeated entry. After a successful change the screen shows a toast,
 * logs the user out and closes.
 */
package com.calrelix.pcpparentandroidnative.account.updadepwd.ui;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.calrelix.pcpparentandroidnative.R;
import com.calrelix.pcpparentandroidnative.account.updadepwd.presenter.UpdatePwdPresenter;
import com.calrelix.pcpparentandroidnative.common.base.ActivityToolBarBase;
import com.calrelix.pcpparentandroidnative.httpinterface.auth.AuthManager;
import com.calrelix.pekallandroidutility.SharedPreferences.SharedPreferencesUtil;

public class ActivityUpdatePwd extends ActivityToolBarBase implements IUpdatePwdView {

    @BindView(R.id.etAccount) EditText etAccount;
    @BindView(R.id.edt_verify_code) EditText etVerifyCode;
    @BindView(R.id.etPassword) EditText etPassword;
    @BindView(R.id.btnRetrievePwd) Button btnRetrievePwd;

    UpdatePwdPresenter mPresenter;

    @Override
    protected void onDestroy() {
        // Stops the presenter's countdown first, so no queued tick reaches this view after
        // destruction.
        mPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_update_pwd;
    }

    @Override
    public void initVariable() {
        mPresenter = new UpdatePwdPresenter(this);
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

    @Override
    public void refreshCaptchaUI(int secondsLeft) {

    }


    @OnClick(R.id.btnRetrievePwd)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnRetrievePwd:
                mPresenter.updatePwd();
                break;
        }
    }

    @Override
    public void showMsg(String msg) {
        showToastShort(msg);
    }

    @Override
    public void onUpdatePwdSuccess() {
        showMsg(getString(R.string.update_pwd_success));
        logout();
        finish();
    }

    /**
     * Removes the saved wechat_open_id preference only when it equals the current account string,
     * then ends the session through AuthManager.
     */
    private void logout(){
        showLoading();
        if (AuthManager.getInstance().getAccount("").equals(SharedPreferencesUtil.getString("wechat_open_id", null))){
            SharedPreferencesUtil.remove("wechat_open_id");
        }

        AuthManager.getInstance().logout();
    }


    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public CharSequence getPassword() {
        return etPassword.getText();
    }
    public CharSequence getOldPassword(){
        return etAccount.getText();
    }
    public CharSequence getNewPassword(){
        return etVerifyCode.getText();
    }

    @Override
    protected String getToolBarTitle() {
        return getString(R.string.modify_pwd);
    }


    @Override
    protected int getToolBarBgColor() {
        // The toolbar and, when present, the status view get the same tag string before the
        // account_toolbar color is returned.
        mToolbar.setTag("skin:account_toolbar_bg:background");
        if (mStatusView != null) {
            mStatusView.setTag("skin:account_toolbar_bg:background");
        }
        return getResources().getColor(R.color.account_toolbar);
    }
}
