package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;

/**
 * Stand-in for the QQ SDK (a sign-in and share service that can't be had here). It answers as a
 * phone without QQ: no session, no open id, and every login or share ends in onError.
 */
public class Tencent {
    private static final String NOT_INSTALLED = "QQ is not installed";

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public boolean isSessionValid() {
        return false;
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        listener.onError(new UiError(-1, NOT_INSTALLED, null));
        return -1;
    }

    public int login(android.support.v4.app.Fragment fragment, String scope, IUiListener listener) {
        listener.onError(new UiError(-1, NOT_INSTALLED, null));
        return -1;
    }

    public String getOpenId() {
        return null;
    }

    /**
     * Keeps nothing, as setOpenId below, so getOpenId stays null and isSessionValid false; the QQ
     * SDK's Tencent stores the token and open id given to it.
     */
    public void setAccessToken(String token, String expiresIn) {
    }

    public void setOpenId(String openId) {
    }

    public QQToken getQQToken() {
        return new QQToken();
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        listener.onError(new UiError(-1, NOT_INSTALLED, null));
    }

    /** No QQ activity ever answers, so no result belongs to the SDK. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }
}
