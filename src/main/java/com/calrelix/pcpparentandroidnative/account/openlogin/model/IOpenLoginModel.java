/*
 * Starts QQ or WeChat third-party login and reports the outcome to a callback; getIUiListener
 * supplies the QQ SDK's response listener.
 */
package com.calrelix.pcpparentandroidnative.account.openlogin.model;

import android.app.Activity;
import android.content.Context;

import com.tencent.tauth.IUiListener;

public interface IOpenLoginModel {
    void doLoginQQ(Activity pActivity, IOpenLoginCallback pCallback);

    void doLoginWechat(Context pContext, IOpenLoginCallback pCallback);

    IUiListener getIUiListener();
}
