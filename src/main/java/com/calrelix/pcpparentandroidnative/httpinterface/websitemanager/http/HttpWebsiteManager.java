/*
 * Reads and writes a device's website policy on the shared /policys path. get asks only for the
 * URL policy type of one device. put replaces that device's policy with caller-supplied content.
 * Both build form parameters and hand off to the inherited request methods, which receive the
 * caller's handler unchanged.
 */
package com.calrelix.pcpparentandroidnative.httpinterface.websitemanager.http;

import com.loopj.android.http.RequestParams;
import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpInterfaceBaseConvertResponseBody;
import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpInterfaceResponseHandler;
import com.calrelix.pcpparentandroidnative.httpinterface.config.PolicyCode;

public class HttpWebsiteManager extends HttpInterfaceBaseConvertResponseBody {
    private static final String URL_WEBSITE = "/policys";

    @Override
    public void get(String pDeviceUUID, HttpInterfaceResponseHandler pResponseHandler) {
        RequestParams params = new RequestParams();
        params.add("deviceId", pDeviceUUID);
        // The numeric PolicyCode constant is sent as a string query value, so only URL policies
        // are requested.
        params.add("configTypes",  String.valueOf(PolicyCode.POLICY_CODE_URL));
        super.get(URL_WEBSITE, params, pResponseHandler);
    }

    /**
     * policyContent is sent as given, without being built or checked here.
     */
    public void put(String pDeviceUUID, String policyContent, HttpInterfaceResponseHandler pResponseHandler) {
        RequestParams params = new RequestParams();
        params.add("deviceId", pDeviceUUID);
        params.add("policyContent", policyContent);
        super.put(URL_WEBSITE, params, pResponseHandler);
    }
}
