/*
 * Connects the login screen to LoginModelImpl and acts as the model's callback itself. doLogin
 * shows loading and hands the view's input to the model. Each outcome hides loading before showing
 * a message or reporting success to the view.
 */
package com.calrelix.pcpparentandroidnative.account.login.presenter;

import android.content.Context;
import android.content.Intent;

import com.calrelix.pcpparentandroidnative.account.base.presenter.PresenterBase;
import com.calrelix.pcpparentandroidnative.account.login.model.ILoginModel;
import com.calrelix.pcpparentandroidnative.account.login.model.LoginModelImpl;
import com.calrelix.pcpparentandroidnative.account.login.ui.ILoginView;
import com.calrelix.pcpparentandroidnative.account.retrievepwd.ui.ActivityRetrievePwd;

public class LoginPresenter extends PresenterBase {
    ILoginView mLoginView;
    ILoginModel mLoginModel;

    public LoginPresenter(ILoginView pLoginView) {
        mLoginView = pLoginView;
        mLoginModel = new LoginModelImpl();
    }

    public void goRetrievePwd() {
        Context con = mLoginView.getContext();
        con.startActivity(new Intent(con, ActivityRetrievePwd.class));
    }

    public void doLogin() {
        // Loading is shown before validation, so an input error reported synchronously hides it
        // again at once.
        mLoginView.showLoading(false);
        mLoginModel.doLogin(mLoginView.getPhone(), mLoginView.getPassword(), this);
    }

    @Override
    public void onError(String msg) {
        mLoginView.hideLoading();
        mLoginView.showMsg(msg);
    }

    @Override
    public void onError(int resId) {
        // Resource ids are resolved through the view's Context and then take the String path, so
        // both overloads hide loading the same way.
        onError(mLoginView.getContext().getString(resId));
    }

    @Override
    public void onSuccess() {
        mLoginView.hideLoading();
        mLoginView.onLoginSuccess();
    }
}
