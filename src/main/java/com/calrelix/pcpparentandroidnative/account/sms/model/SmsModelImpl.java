/*
 * Validates a phone number, asks the server whether that account exists, and only then requests an
 * SMS code, so one request becomes two chained asynchronous calls. The existence answer is
 * compared as the literal text "true" or "false", and which answer allows the send depends on
 * source. Each outcome reaches the caller through ISmsCallback: onError directly for local checks,
 * HttpErrorHandler for server failures, or onSendSmsSuccess.
 */
package com.calrelix.pcpparentandroidnative.account.sms.model;

import android.text.TextUtils;

import com.loopj.android.http.TextHttpResponseHandler;
import com.calrelix.pcpparentandroidnative.R;
import com.calrelix.pcpparentandroidnative.account.Validator;
import com.calrelix.pcpparentandroidnative.account.base.HttpErrorHandler;
import com.calrelix.pcpparentandroidnative.httpinterface.register.http.HttpCheckAccount;
import com.calrelix.pcpparentandroidnative.httpinterface.sms.http.HttpSendSms;

import cz.msebera.android.httpclient.Header;

public class SmsModelImpl implements ISmsModel {
    @Override
    public void sendSmsCaptcha(CharSequence pPhone, HttpSendSms.EnumSmsType pSmsType, final CharSequence source, final ISmsCallback pCallback) {
        // Local checks return before any network call, and an empty phone is reported before
        // format validity is tested.
        if (TextUtils.isEmpty(pPhone)) {
            pCallback.onError(R.string.warn_empty_phone);
            return;
        }

        if (!Validator.isPhoneValid(pPhone.toString())) {
            pCallback.onError(R.string.invalid_phone);
            return;
        }

        HttpCheckAccount httpCheckAccount = new HttpCheckAccount();
        httpCheckAccount.checkAccount(pPhone.toString(), new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                HttpErrorHandler.proc(pCallback, responseString, R.string.send_sms_failed);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // For "register" the account must not exist yet (server answers "false"); for any
                // other source it must already exist ("true"). Any other body, such as "true"
                // during registration, goes to HttpErrorHandler with a source-specific fallback
                // message.
                if (source.equals("register")) {
                    if (responseString.equals("false")) {
                        sendVerification(pPhone, pSmsType, pCallback);
                    } else {
                        HttpErrorHandler.proc(pCallback, responseString, R.string.get_register_verification_code_failed);
                    }
                } else {
                    if (responseString.equals("true")) {
                        sendVerification(pPhone, pSmsType, pCallback);
                    } else {
                        HttpErrorHandler.proc(pCallback, responseString, R.string.get_pwd_verification_code_failed);
                    }
                }
            }
        });
    }

    /**
     * Second request, reached only after the existence check passed; any success response counts
     * and its body is not inspected.
     */
    private void sendVerification(CharSequence pPhone, HttpSendSms.EnumSmsType pSmsType, final ISmsCallback pCallback) {
        final HttpSendSms httpSendSms = new HttpSendSms();
        httpSendSms.send(pPhone.toString(), pSmsType, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                HttpErrorHandler.proc(pCallback, responseString, R.string.send_sms_failed);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                pCallback.onSendSmsSuccess();
            }
        });
    }
}
