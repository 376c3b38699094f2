/*
 * Requests a device's application policy by sending a GET to the policys path. The request carries
 * the device id and the application policy code as the config type. The reply goes directly to the
 * caller's handler.
 */
package com.calrelix.pcpparentandroidnative.httpinterface.appmanager.http;

import com.loopj.android.http.RequestParams;
import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpInterfaceBaseConvertResponseBody;
import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpInterfaceResponseHandler;
import com.calrelix.pcpparentandroidnative.httpinterface.config.PolicyCode;

public class HttpApplicationList extends HttpInterfaceBaseConvertResponseBody {

    private static final String GET_URL_POLICYS = "/policys";

    private static final String PARAM_DEVICE_ID = "deviceId";

    private static final String PARAM_CONFIG_TYPES = "configTypes";

    public void getApplicationList(String pDeviceID, HttpInterfaceResponseHandler pResponseHandler) {
        RequestParams params = new RequestParams();
        params.add(PARAM_DEVICE_ID, pDeviceID);
        // The config type is sent as the decimal string of PolicyCode.POLICY_CODE_APPLICATION.
        params.add(PARAM_CONFIG_TYPES, String.valueOf(PolicyCode.POLICY_CODE_APPLICATION));

        get(GET_URL_POLICYS, params, pResponseHandler);
    }
}
