/*
 * Creates a new account by POSTing the account name, password, captcha and device brand, model and
 * IMEI as form parameters to /accounts.
 */
package com.calrelix.pcpparentandroidnative.httpinterface.register.http;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpInterfaceBaseConvertResponseBody;

public class HttpRegister extends HttpInterfaceBaseConvertResponseBody {

    /**
     * The arguments come in the order account, captcha, password. Each is stored under its own
     * key, so a caller that swaps captcha and password sends each value under the wrong key.
     */
    public void register(String pAccount, String pCaptcha, String pPassword, String pBrand, String pModel, String pImei, AsyncHttpResponseHandler pHandler) {
        RequestParams params = new RequestParams();
        params.add("accountName", pAccount);
        params.add("password", pPassword);
        params.add("captcha", pCaptcha);
        params.add("brand", pBrand);
        params.add("model", pModel);
        params.add("imei", pImei);

        super.post("/accounts", params, pHandler);
    }
}
