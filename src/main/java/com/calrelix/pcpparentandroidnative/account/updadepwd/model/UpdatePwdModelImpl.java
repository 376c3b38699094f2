/*
 * Checks the old, new and repeated passwords locally and, if all pass, sends the change to the
 * server through HttpUpdatePwd. Checks run in a fixed order, and the first failure reports a
 * string resource and ends the call, so at most one onError fires and no request is made. Server
 * results map to onSuccess, or to HttpErrorHandler with update_pwd_failed as the fallback.
 */
package com.calrelix.pcpparentandroidnative.account.updadepwd.model;

import android.text.TextUtils;

import com.loopj.android.http.TextHttpResponseHandler;
import com.calrelix.pcpparentandroidnative.R;
import com.calrelix.pcpparentandroidnative.account.Validator;
import com.calrelix.pcpparentandroidnative.account.base.HttpErrorHandler;
import com.calrelix.pcpparentandroidnative.account.base.model.ICallbackBase;
import com.calrelix.pcpparentandroidnative.httpinterface.register.http.HttpUpdatePwd;

import cz.msebera.android.httpclient.Header;

public class UpdatePwdModelImpl implements IUpdatePwdModel {
    @Override
    public void updatePwd(CharSequence oldPassword, CharSequence password, CharSequence repetitionPassword, final ICallbackBase pCallback) {
        // Each field is tested for emptiness before Validator, so an empty field gets its "empty"
        // message rather than invalid_password; empty new and repeated entries share
        // warn_empty_password.
        if (TextUtils.isEmpty(oldPassword)) {
            pCallback.onError(R.string.warn_empty_old_pwd);
            return;
        }

        if (!Validator.isPasswordValid(oldPassword.toString())) {
            pCallback.onError(R.string.invalid_password);
            return;
        }

        if (TextUtils.isEmpty(password)) {
            pCallback.onError(R.string.warn_empty_password);
            return;
        }

        if (!Validator.isPasswordValid(password.toString())) {
            pCallback.onError(R.string.invalid_password);
            return;
        }

        if (TextUtils.isEmpty(repetitionPassword)) {
            pCallback.onError(R.string.warn_empty_password);
            return;
        }

        if (!Validator.isPasswordValid(repetitionPassword.toString())) {
            pCallback.onError(R.string.invalid_password);
            return;
        }

        // Compared as Strings because CharSequence does not define content equality; two entries
        // that both pass Validator but differ by one character yield error_pwd_not_equals.
        if(!repetitionPassword.toString().equals(password.toString())){
            pCallback.onError(R.string.error_pwd_not_equals);
            return;
        }

        final HttpUpdatePwd httpUpdatePwd = new HttpUpdatePwd();
        httpUpdatePwd.updatePassword(oldPassword.toString(),password.toString(), new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                HttpErrorHandler.proc(pCallback, responseString, R.string.update_pwd_failed);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                pCallback.onSuccess();
            }
        });
    }
}
