/*
 * Resets a forgotten password: the inputs are checked locally in a fixed order, and only when all
 * of them pass is a reset request sent through HttpRetrievePwd. The first failing check reports a
 * string resource via onError(int) and returns, so at most one error is reported per call and no
 * request goes out. Server results come back through a TextHttpResponseHandler, which turns
 * failure into an error report and success into onSuccess on the same callback.
 */
package com.calrelix.pcpparentandroidnative.account.retrievepwd.model;

import android.text.TextUtils;

import com.loopj.android.http.TextHttpResponseHandler;
import com.calrelix.pcpparentandroidnative.R;
import com.calrelix.pcpparentandroidnative.account.Validator;
import com.calrelix.pcpparentandroidnative.account.base.HttpErrorHandler;
import com.calrelix.pcpparentandroidnative.account.base.model.ICallbackBase;
import com.calrelix.pcpparentandroidnative.httpinterface.register.http.HttpRetrievePwd;

import cz.msebera.android.httpclient.Header;

public class RetrievePwdModelImpl implements IRetrievePwdModel {
    @Override
    public void retrievePwd(CharSequence pPhone, CharSequence pCaptcha, CharSequence pPassword, final ICallbackBase pCallback) {
        // Order matters: the phone is checked before the captcha and password, so with an empty
        // phone and an empty captcha only the phone warning is shown. Empty covers both null and
        // zero-length text.
        if (TextUtils.isEmpty(pPhone)) {
            pCallback.onError(R.string.warn_empty_phone);
            return;
        }
        if (!Validator.isPhoneValid(pPhone.toString())) {
            pCallback.onError(R.string.invalid_phone);
            return;
        }

        if (TextUtils.isEmpty(pCaptcha)) {
            pCallback.onError(R.string.warn_empty_verifycode);
            return;
        }

        if (TextUtils.isEmpty(pPassword)) {
            pCallback.onError(R.string.warn_empty_password);
            return;
        }
        if (!Validator.isPasswordValid(pPassword.toString())) {
            pCallback.onError(R.string.invalid_password);
            return;
        }

        HttpRetrievePwd httpRetrievePwd = new HttpRetrievePwd();
        // The CharSequence values are turned into strings only here, after the checks above have
        // ruled out null and empty input.
        httpRetrievePwd.resetPassword(pPhone.toString(), pCaptcha.toString(), pPassword.toString(), new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // The raw response body is handed on, with retrieve_pwd_failed as the message
                // resource for this request.
                HttpErrorHandler.proc(pCallback, responseString, R.string.retrieve_pwd_failed);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // Status code and body are ignored, so any response the handler treats as success
                // counts as a completed reset.
                pCallback.onSuccess();
            }
        });
    }
}
