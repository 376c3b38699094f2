/*
 * Asks the server to send a captcha for an account, by voice or by text, through a POST to the
 * sendSmsCaptcha path.
 */
package com.calrelix.pcpparentandroidnative.httpinterface.sms.http;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpInterfaceBaseConvertResponseBody;

public class HttpSendSms extends HttpInterfaceBaseConvertResponseBody {

    /**
     * Chooses how the captcha is delivered; only Text changes what the request carries.
     */
    public enum EnumSmsType {
        Voice,
        Text,
    }

    private static final String URL_SUFFIX = "/accounts/sendSmsCaptcha";

    public void send(String pAccount, EnumSmsType pSmsType, AsyncHttpResponseHandler pAsyncHttpResponseHandler) {
        RequestParams params = new RequestParams();
        params.add("accountName", pAccount);
        // Text adds sms=0. Voice, and a null type as well, add no sms parameter, so the request
        // carries only accountName.
        if (pSmsType == EnumSmsType.Text) {
            params.add("sms", String.valueOf(0));
        }
        super.post(URL_SUFFIX, params, pAsyncHttpResponseHandler);
    }
}
