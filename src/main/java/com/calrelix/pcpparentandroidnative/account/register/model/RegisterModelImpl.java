/*
 * Validates registration input locally, sends the registration request and, once it succeeds, logs
 * in with the same phone and password. The checks stop at the first failure and report one string
 * resource through onError without any network call. A successful register response chains into
 * loginAccount, which records the result in AuthManager before calling back.
 */
package com.calrelix.pcpparentandroidnative.account.register.model;

import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.TextHttpResponseHandler;
import com.calrelix.pcpparentandroidnative.R;
import com.calrelix.pcpparentandroidnative.account.Validator;
import com.calrelix.pcpparentandroidnative.account.base.HttpErrorHandler;
import com.calrelix.pcpparentandroidnative.account.base.model.ICallbackBase;
import com.calrelix.pcpparentandroidnative.httpinterface.auth.AuthManager;
import com.calrelix.pcpparentandroidnative.httpinterface.login.http.HttpLogin;
import com.calrelix.pcpparentandroidnative.httpinterface.register.http.HttpRegister;

import cz.msebera.android.httpclient.Header;

public class RegisterModelImpl implements IRegisterModel {
    @Override
    public void register(CharSequence pPhone, CharSequence pCaptcha, String pBrand, String pModel, String pImei, CharSequence pPassword, boolean isTermsAgreed, final ICallbackBase pCallback) {
        // Example: a non-empty phone that fails isPhoneValid stops at invalid_phone, even if the
        // captcha and password are also empty.
        if (TextUtils.isEmpty(pPhone)) {
            pCallback.onError(R.string.warn_empty_phone);
        } else if (!Validator.isPhoneValid(pPhone.toString())) {
            pCallback.onError(R.string.invalid_phone);
        } else if (TextUtils.isEmpty(pCaptcha)) {
            pCallback.onError(R.string.warn_empty_verifycode);
        } else if (TextUtils.isEmpty(pPassword)) {
            pCallback.onError(R.string.warn_empty_password);
        } else if (!Validator.isPasswordValid(pPassword.toString())) {
            pCallback.onError(R.string.invalid_password);
        } else if (!isTermsAgreed) {
            pCallback.onError(R.string.please_read_agree_terms);
        } else {
            HttpRegister httpRegister = new HttpRegister();
            // Brand, model and IMEI are sent as given, with no checks here.
            httpRegister.register(pPhone.toString(), pCaptcha.toString(), pPassword.toString(), pBrand, pModel, pImei,
                new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        // The response body goes to HttpErrorHandler with register_failed, and no
                        // login is attempted.
                        HttpErrorHandler.proc(pCallback, responseString, R.string.register_failed);
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        // A second request logs in with the credentials just registered.
                        loginAccount(pPhone.toString(), pPassword.toString(), pCallback);
                    }
                });
        }
    }

    private void loginAccount(final String pAccount, final String pPwd, final ICallbackBase pCallback) {
        HttpLogin http = new HttpLogin();
        http.login(pAccount, pPwd,
            new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    // Credentials are stored only after the server accepts the login, before the
                    // authorized flag is set.
                    AuthManager.getInstance().setAccount(pAccount, pPwd);
                    AuthManager.getInstance().setAuthorized(true);
                    pCallback.onSuccess();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    // The callback receives onSuccess here as well, so registration is reported
                    // complete either way. Only the authorized flag records whether the login
                    // worked.
                    AuthManager.getInstance().setAuthorized(false);
                    pCallback.onSuccess();
                }
            });
    }
}
