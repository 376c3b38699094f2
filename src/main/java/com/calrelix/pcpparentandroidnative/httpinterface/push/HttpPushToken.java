/*
 * Registers or removes this device's push token on the account path. post sends the Android os
 * value, while delete sends no parameters.
 */
package com.calrelix.pcpparentandroidnative.httpinterface.push;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpInterfaceBaseConvertResponseBody;
import com.calrelix.pcpparentandroidnative.httpinterface.config.ConfigParams;

public class HttpPushToken extends HttpInterfaceBaseConvertResponseBody {

    public void post(TextHttpResponseHandler pHandler) {
        RequestParams params = new RequestParams();
        params.put("os", ConfigParams.Values.OS_ANDROID);
        // super.post picks the inherited three-argument post, not this one-argument overload.
        super.post(URL_SUFFIX, params, pHandler);
    }

    private static final String URL_SUFFIX = "/accounts/push_token";

    public void delete(TextHttpResponseHandler pHandler) {
        // super.delete is called with the same path that post uses.
        super.delete(URL_SUFFIX, pHandler);
    }

}
