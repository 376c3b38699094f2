/*
 * Requests one device's detail record with a GET. It fills the device id into a path template and
 * adds a fixed appId parameter before handing off to the inherited get.
 */
package com.calrelix.pcpparentandroidnative.httpinterface.childinfo.http;

import com.loopj.android.http.RequestParams;
import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpInterfaceBaseConvertResponseBody;
import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpInterfaceResponseHandler;

public class HttpChildInfo extends HttpInterfaceBaseConvertResponseBody {
    private static final String URL_CHILD_DETAIL_INFO = "/devices/{deviceUuid}/detail_info";

    @Override
    @SuppressWarnings("unchecked")
    public void get(String pDeviceUUID, HttpInterfaceResponseHandler pResponseHandler) {
        RequestParams params = new RequestParams();
        params.add("appId", "SUBOR");
        // String.replace swaps every "{deviceUuid}"; for id "abc" the path becomes
        // "/devices/abc/detail_info", and a null id throws NullPointerException.
        String url = URL_CHILD_DETAIL_INFO.replace("{deviceUuid}",pDeviceUUID);
        super.get(url, params, pResponseHandler);
    }
}
