/*
 * Turns one policy type on or off for a device. Sends deviceId, configType and enabled as string
 * parameters in a PUT to the policy-switch path.
 */
package com.calrelix.pcpparentandroidnative.httpinterface.policy.http;

import com.loopj.android.http.RequestParams;
import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpInterfaceBaseConvertResponseBody;
import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpInterfaceResponseHandler;

public class HttpPolicySwitch extends HttpInterfaceBaseConvertResponseBody {
    private static final String PUT_URL_POLICY_SWITCH = "/policys/switch";

    private static final String PARAM_DEVICE_ID = "deviceId";
    private static final String PARAM_CONFIG_TYPE = "configType";
    private static final String PARAM_ENABLED = "enabled";

    public void policySwitch(String deviceId, int configType, boolean enable, HttpInterfaceResponseHandler pResponseHandler) {
        RequestParams params = new RequestParams();
        params.add(PARAM_DEVICE_ID, deviceId);
        // Number and boolean become text, e.g. configType 3 and enable true send "3" and "true".
        params.add(PARAM_CONFIG_TYPE, configType + "");
        params.add(PARAM_ENABLED, enable + "");
        put(PUT_URL_POLICY_SWITCH, params, pResponseHandler);
    }
}
