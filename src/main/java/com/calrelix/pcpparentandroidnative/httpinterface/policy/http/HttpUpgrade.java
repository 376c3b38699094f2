/*
 * Tells a device to upgrade by sending a command through the trans endpoint. The upgrade command
 * is identified by PolicyCode.POLICY_CODE_UPGRADE, written as text in cmdType. The device id goes
 * in deviceId, and both are sent in one PUT.
 */
package com.calrelix.pcpparentandroidnative.httpinterface.policy.http;

import com.loopj.android.http.RequestParams;
import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpInterfaceBaseConvertResponseBody;
import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpInterfaceResponseHandler;
import com.calrelix.pcpparentandroidnative.httpinterface.config.PolicyCode;

public class HttpUpgrade extends HttpInterfaceBaseConvertResponseBody {
    private static final String PUT_URL_TRANS = "/trans";

    private static final String PARAM_DEVICE_ID = "deviceId";
    private static final String PARAM_CMD_TYPE = "cmdType";
    private static final String PARAM_CONTENT = "content";


    public void upgrade(String deviceId, HttpInterfaceResponseHandler pResponseHandler) {
        RequestParams params = new RequestParams();
        params.add(PARAM_DEVICE_ID, deviceId);
        // String.valueOf converts the policy code constant into the text form that the request
        // parameter carries.
        params.add(PARAM_CMD_TYPE, String.valueOf(PolicyCode.POLICY_CODE_UPGRADE));
        put(PUT_URL_TRANS, params, pResponseHandler);
    }
}
