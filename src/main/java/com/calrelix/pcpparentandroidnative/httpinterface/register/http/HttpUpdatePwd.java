/*
 * Changes the account password by POSTing the old and new passwords as form parameters to the
 * modify_password path.
 */
package com.calrelix.pcpparentandroidnative.httpinterface.register.http;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpInterfaceBaseConvertResponseBody;

public class HttpUpdatePwd extends HttpInterfaceBaseConvertResponseBody{
    private static final String URL_SUFFIX = "/accounts/modify_password";

    /**
     * Only the two passwords are sent. Unlike the reset request, no phone number or captcha goes
     * with them to identify the user.
     */
    public void updatePassword(String pOldPassword, String pNewPassword, AsyncHttpResponseHandler pHandler) {
        RequestParams params = new RequestParams();
        params.add("oldPassword", pOldPassword);
        params.add("newPassword", pNewPassword);
        super.post(URL_SUFFIX, params, pHandler);
    }
}
