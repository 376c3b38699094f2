/*
 * Validates the phone and password, sends them with HttpLogin, and records the outcome in
 * AuthManager before telling the callback. Input checks run in a fixed order and stop at the first
 * failure, each reporting a string resource, so bad input never reaches a request. A successful
 * reply stores the credentials, marks the session authorized and records an analytics sign-in.
 */
package com.calrelix.pcpparentandroidnative.account.login.model;

import android.text.TextUtils;

import com.loopj.android.http.TextHttpResponseHandler;
import com.calrelix.pcpparentandroidnative.R;
import com.calrelix.pcpparentandroidnative.account.Validator;
import com.calrelix.pcpparentandroidnative.account.base.HttpErrorHandler;
import com.calrelix.pcpparentandroidnative.account.base.model.ICallbackBase;
import com.calrelix.pcpparentandroidnative.httpinterface.auth.AuthManager;
import com.calrelix.pcpparentandroidnative.httpinterface.login.http.HttpLogin;
import com.umeng.analytics.MobclickAgent;

import cz.msebera.android.httpclient.Header;

public class LoginModelImpl implements ILoginModel {
    @Override
    public void doLogin(final CharSequence pPhone, final CharSequence pPassword, final ICallbackBase pCallback) {
        // TextUtils.isEmpty treats both null and zero length as empty, so the toString() calls
        // further down never see null.
        if (TextUtils.isEmpty(pPhone)) {
            pCallback.onError(R.string.warn_empty_phone);
            return;
        }

        if (TextUtils.isEmpty(pPassword)) {
            pCallback.onError(R.string.warn_empty_password);
            return;
        }

        String phone = pPhone.toString();

        // Emptiness is checked first, so an empty field gets its own message rather than the
        // invalid-format one.
        if (!Validator.isPhoneValid(phone)) {
            pCallback.onError(R.string.invalid_phone);
            return;
        }

        String pwd = pPassword.toString();

        // Validation trims the password, but the untrimmed pwd is what gets sent below.
        if (!Validator.isPasswordValid(pwd)) {
            pCallback.onError(R.string.invalid_password);
            return;
        }

        HttpLogin httpLogin = new HttpLogin();

        httpLogin.login(phone, pwd, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // The server's error body is mapped to a message, with login_failed as the
                // fallback when the body doesn't parse.
                HttpErrorHandler.proc(pCallback, responseString, R.string.login_failed);

                // Authorization is cleared only after the callback has already run.
                AuthManager.getInstance().setAuthorized(false);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // The account is stored and authorized before onSuccess, so code reacting to the
                // callback already sees an authorized account.
                AuthManager.getInstance().setAccount(pPhone.toString(), pPassword.toString());
                AuthManager.getInstance().setAuthorized(true);
                MobclickAgent.onProfileSignIn(pPhone.toString(), "phone");

                pCallback.onSuccess();
            }
        });
    }
}
