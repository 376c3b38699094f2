/*
 * Asks the server whether an account already exists by sending a GET to the checkAccountExist path
 * with the phone number as a query parameter.
 */
package com.calrelix.pcpparentandroidnative.httpinterface.register.http;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpInterfaceBaseConvertResponseBody;

public class HttpCheckAccount extends HttpInterfaceBaseConvertResponseBody {

    private static final String URL_SUFFIX = "/accounts/checkAccountExist";

    public void checkAccount(String pPhone, AsyncHttpResponseHandler pHandler) {
        RequestParams params = new RequestParams();
        // The phone number goes under accountName. The registration and SMS requests use the same
        // key, so one value serves all three.
        params.add("accountName", pPhone);
        super.get(URL_SUFFIX, params, pHandler);
    }
}
