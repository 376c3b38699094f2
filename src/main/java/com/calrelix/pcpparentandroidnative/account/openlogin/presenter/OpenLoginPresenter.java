/*
 * Connects a login screen to QQ and WeChat sign-in. doLoginQQ and doLoginWechat show the loading
 * state and ask the model to start the flow, with this presenter as the callback. The model
 * reports through onSuccess or either onError, and each of these hides the loading state first.
 * Success is passed to the open-login view, and errors appear as a message on the base view.
 */
package com.calrelix.pcpparentandroidnative.account.openlogin.presenter;

import android.app.Activity;
import android.content.Intent;

import com.calrelix.pcpparentandroidnative.account.base.ui.IViewBase;
import com.calrelix.pcpparentandroidnative.account.openlogin.model.IOpenLoginCallback;
import com.calrelix.pcpparentandroidnative.account.openlogin.model.IOpenLoginModel;
import com.calrelix.pcpparentandroidnative.account.openlogin.model.OpenLoginModelImpl;
import com.calrelix.pcpparentandroidnative.account.openlogin.ui.IOpenLoginView;
import com.tencent.tauth.Tencent;

public class OpenLoginPresenter implements IOpenLoginCallback {
    private IViewBase mViewBase;
    private IOpenLoginView mOpenLoginView;
    private IOpenLoginModel mOpenLoginModel;

    public OpenLoginPresenter(IViewBase pViewBase, IOpenLoginView pOpenLoginView) {
        mViewBase = pViewBase;
        mOpenLoginView = pOpenLoginView;
        mOpenLoginModel = new OpenLoginModelImpl();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The host activity must forward its results here. They go to the Tencent SDK along with
        // the listener the model supplies.
        Tencent.onActivityResultData(requestCode, resultCode, data, mOpenLoginModel.getIUiListener());
    }

    public void doLoginQQ(Activity pActivity) {
        mViewBase.showLoading(false);
        mOpenLoginModel.doLoginQQ(pActivity, this);
    }

    public void doLoginWechat() {
        mViewBase.showLoading(false);
        mOpenLoginModel.doLoginWechat(mViewBase.getContext(), this);
    }

    @Override
    public void onSuccess() {
        mViewBase.hideLoading();
        mOpenLoginView.onOpenLoginSuccess();
    }

    @Override
    public void onError(String msg) {
        mViewBase.hideLoading();
        mViewBase.showMsg(msg);
    }

    @Override
    public void onError(int resId) {
        // Resolves the resource with the base view's context and reuses the text path.
        onError(mViewBase.getContext().getString(resId));
    }
}
