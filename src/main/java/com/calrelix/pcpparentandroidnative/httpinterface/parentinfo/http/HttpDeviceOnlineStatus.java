/*
 * Asks the server whether one device is online. The class overrides the inherited server address,
 * so its request goes to the host named by the pcp.server system property over HTTPS, or to a
 * built-in default host when that property is unset.
 */
package com.calrelix.pcpparentandroidnative.httpinterface.parentinfo.http;

import com.loopj.android.http.RequestParams;
import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpInterfaceBaseConvertResponseBody;
import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpInterfaceResponseHandler;

public class HttpDeviceOnlineStatus extends HttpInterfaceBaseConvertResponseBody {
    private static final String GET_URL_DEVICE_ONLINE_STATUS = "/push/v1/push/status/device_online_status";

    @Override
    protected String getServerAddress() {
        return "https://" + System.getProperty("pcp.server", "203.0.113.1");
    }

    /**
     * Sends device_id as a GET query parameter to the online-status path; the response is
     * delivered through pResponseHandler.
     */
    public void getDeviceOnlineStatus(String deviceID, HttpInterfaceResponseHandler pResponseHandler) {
        RequestParams params = new RequestParams();
        params.add("device_id", deviceID);
        get(GET_URL_DEVICE_ONLINE_STATUS, params, pResponseHandler);
    }
}
