/*
 * Reads and writes the time policy of the current child's device through /policys. Both methods
 * look up the device id from ParentInfoManager when called, so they act on whichever child is
 * current at that moment. getTimePolicy sends a GET with the time policy code as configTypes.
 * putChangedPolicy sends a PUT with a caller-built JSON string.
 */
package com.calrelix.pcpparentandroidnative.httpinterface.timemanager.http;

import com.loopj.android.http.RequestParams;
import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpInterfaceBaseConvertResponseBody;
import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpInterfaceResponseHandler;
import com.calrelix.pcpparentandroidnative.httpinterface.config.PolicyCode;
import com.calrelix.pcpparentandroidnative.httpinterface.parentinfo.ParentInfoManager;

public class HttpTimeManager extends HttpInterfaceBaseConvertResponseBody {

    private static final String URL_TIME_POLICY = "/policys";

    public void getTimePolicy(HttpInterfaceResponseHandler pResponseHandler) {
        RequestParams params = new RequestParams();
        // Fails with a NullPointerException before any request if no current child or device info
        // is set.
        params.add("deviceId", ParentInfoManager.getInstance().getCurrentChild().deviceInfo.deviceId);
        // The policy code is sent as its decimal string form.
        params.add("configTypes", String.valueOf(PolicyCode.POLICY_CODE_TIME));
        get(URL_TIME_POLICY, params, pResponseHandler);
    }

    public void putChangedPolicy(String pPolicyJson, HttpInterfaceResponseHandler pResponseHandler) {
        RequestParams params = new RequestParams();
        params.add("deviceId", ParentInfoManager.getInstance().getCurrentChild().deviceInfo.deviceId);
        // The whole policy goes as one form value rather than as a request body, so the caller
        // must serialize it to JSON first.
        params.add("policyContent", pPolicyJson);
        put(URL_TIME_POLICY, params, pResponseHandler);
    }
}
