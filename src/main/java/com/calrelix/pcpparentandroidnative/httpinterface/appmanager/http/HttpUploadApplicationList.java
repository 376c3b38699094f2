/*
 * Uploads a device's application policy with a PUT to the same policys path that
 * HttpApplicationList queries with GET. The JSON string is sent unchanged under policyContent, and
 * no checks are made here.
 */
package com.calrelix.pcpparentandroidnative.httpinterface.appmanager.http;

import com.loopj.android.http.RequestParams;
import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpInterfaceBaseConvertResponseBody;
import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpInterfaceResponseHandler;

public class HttpUploadApplicationList extends HttpInterfaceBaseConvertResponseBody {

    private static final String PUT_URL_POLICYS = "/policys";

    private static final String PARAM_DEVICE_ID = "deviceId";

    private static final String PARAM_POLICY_CONTENT = "policyContent";

    public void upload(String pDeviceID, String json, HttpInterfaceResponseHandler pResponseHandler) {
        RequestParams params = new RequestParams();
        params.add(PARAM_DEVICE_ID, pDeviceID);
        params.add(PARAM_POLICY_CONTENT, json);

        put(PUT_URL_POLICYS, params, pResponseHandler);
    }
}
