/*
 * Resets a password by POSTing the phone number, a captcha and the new password to the
 * reset_password path. Unlike the modify request, no old password is sent.
 */
package com.calrelix.pcpparentandroidnative.httpinterface.register.http;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpInterfaceBaseConvertResponseBody;

public class HttpRetrievePwd extends HttpInterfaceBaseConvertResponseBody {

    private static final String URL_SUFFIX = "/accounts/reset_password";

    public void resetPassword(String pPhone, String pCaptcha, String pNewPassword, AsyncHttpResponseHandler pHandler) {
        RequestParams params = new RequestParams();
        // Here the phone goes under phoneNumber, while the account check and registration send it
        // as accountName.
        params.add("phoneNumber", pPhone);
        params.add("newPassword", pNewPassword);
        params.add("captcha", pCaptcha);
        super.post(URL_SUFFIX, params, pHandler);
    }
}
