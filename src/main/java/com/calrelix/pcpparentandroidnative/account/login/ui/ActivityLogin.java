/*
 * Login screen offering phone-and-password login through LoginPresenter and third-party login
 * through OpenLoginPresenter. Either kind of success leads to doMerge, which shows loading and
 * starts MergeManager.merge(). The manager's overridden callbacks then hide loading and either
 * report a failure or call onLogin, which sets RESULT_OK and finishes. Phone login errors come
 * back through showMsg as short toasts.
 */
package com.calrelix.pcpparentandroidnative.account.login.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calrelix.pcpparentandroidnative.R;
import com.calrelix.pcpparentandroidnative.account.login.presenter.LoginPresenter;
import com.calrelix.pcpparentandroidnative.account.merge.MergeManager;
import com.calrelix.pcpparentandroidnative.account.openlogin.presenter.OpenLoginPresenter;
import com.calrelix.pcpparentandroidnative.account.openlogin.ui.IOpenLoginView;
import com.calrelix.pcpparentandroidnative.common.base.ActivityToolBarBase;
import com.calrelix.pcpparentandroidnative.common.umeng.UMengUtil;
import com.calrelix.pcpparentandroidnative.httpinterface.parentinfo.ParentInfoManager;

public class ActivityLogin extends ActivityToolBarBase implements ILoginView, IOpenLoginView {

    LoginPresenter mLoginPresenter;
    OpenLoginPresenter mOpenLoginPresenter;

    MergeManager mMergeManager;

    @BindView(R.id.etPhone) EditText etPhone;
    @BindView(R.id.etPassword) EditText etPassword;
    @BindView(R.id.btnLogin) Button btnLogin;
    @BindView(R.id.tvGoRetrievePwd) TextView tvGoRetrievePwd;
    @BindView(R.id.tvLoginWechat) TextView tvLoginWechat;
    @BindView(R.id.tvLoginQQ) TextView tvLoginQQ;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwarded so the open-login presenter receives every activity result this screen gets.
        mOpenLoginPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_login;
    }

    @Override
    public void initVariable() {
        mLoginPresenter = new LoginPresenter(this);
        // The activity is passed as both constructor arguments.
        mOpenLoginPresenter = new OpenLoginPresenter(this, this);

        // getChilds() is called once here, when the manager is built, not at each merge.
        mMergeManager = new MergeManager(ParentInfoManager.getInstance().getChilds(), this){
            @Override
            protected void onTimeout() {
                ActivityLogin.this.hideLoading();
                ActivityLogin.this.showMsg(ActivityLogin.this.getString(R.string.login_failed));
            }

            @Override
            protected void onMergeSuccess() {
                ActivityLogin.this.hideLoading();
                ActivityLogin.this.onLogin();
            }

            @Override
            protected void showDialog(String pDescription) {
                ActivityLogin.this.hideLoading();
                super.showDialog(pDescription);
            }

            @Override
            protected void onStartDeleteChildren() {
                ActivityLogin.this.showLoading();
                super.onStartDeleteChildren();
            }

            @Override
            protected void onDeleteChildren() {
                onMergeSuccess();
            }
        };
    }

    @Override
    public void initView() {
        ((ImageView) findViewById(R.id.ivPhone)).setColorFilter(Color.WHITE);
        ((ImageView) findViewById(R.id.ivPassword)).setColorFilter(Color.WHITE);

        // Both third-party entries are hidden, though their click bindings stay in place.
        tvLoginWechat.setVisibility(View.GONE);
        tvLoginQQ.setVisibility(View.GONE);
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void bindData() {
    }

    /**
     * The binder attaches this handler to these four ids and passes in the clicked view, so the
     * switch picks the action by id.
     */
    @OnClick({R.id.btnLogin, R.id.tvGoRetrievePwd, R.id.tvLoginWechat, R.id.tvLoginQQ})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnLogin:
                mLoginPresenter.doLogin();
                break;
            case R.id.tvGoRetrievePwd:
                mLoginPresenter.goRetrievePwd();
                break;
            case R.id.tvLoginWechat:
                mOpenLoginPresenter.doLoginWechat();
                break;
            case R.id.tvLoginQQ:
                // Only the QQ path passes the activity along.
                mOpenLoginPresenter.doLoginQQ(this);
                break;
        }
    }

    @Override
    public void showMsg(String msg) {
        showToastShort(msg);
    }

    @Override
    public void onLoginSuccess() {
        // Phone login doesn't close the screen directly; it goes through the merge first.
        doMerge();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public CharSequence getPhone() {
        // Returns the EditText's live text; LoginModelImpl converts it to a String before using
        // it.
        return etPhone.getText();
    }

    @Override
    public CharSequence getPassword() {
        return etPassword.getText();
    }

    @Override
    public void onOpenLoginSuccess() {
        // Logs an analytics event before merging, and only for third-party login.
        UMengUtil.onEvent(ActivityLogin.this, "AccountRegisterAction");
        doMerge();
    }

    private void doMerge() {
        // Makes the same loading call as LoginPresenter.doLogin; the indicator stays up until a
        // MergeManager callback hides it.
        showLoading(false);
        mMergeManager.merge();
    }

    private void onLogin(){
        // Reports success, returns RESULT_OK to the caller and closes the screen.
        showMsg(getString(R.string.login_success));
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    protected String getToolBarTitle() {
        return getString(R.string.account_login);
    }

    @Override
    protected int getToolBarBgColor() {
        // Besides returning the colour, this tags the toolbar, and the status view when it exists,
        // with the same skin attribute string.
        mToolbar.setTag("skin:account_toolbar_bg:background");
        if(mStatusView != null){
            mStatusView.setTag("skin:account_toolbar_bg:background");
        }
        return getResources().getColor(R.color.account_toolbar);
    }

}
