/*
 * Deletes a device record by sending a DELETE to a path built from the given id.
 */
package com.calrelix.pcpparentandroidnative.httpinterface.childinfo.http;

import com.loopj.android.http.RequestParams;
import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpInterfaceBaseConvertResponseBody;
import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpInterfaceResponseHandler;
import com.calrelix.pcpparentandroidnative.httpinterface.config.ConfigParams;

public class HttpDeleteChild extends HttpInterfaceBaseConvertResponseBody {
    private static final String URL_DELETE_CHILD = "/devices/{deviceUuid}";

    /**
     * The request goes out through super.delete with the id as a parameter.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void delete(String pDeviceUUID, HttpInterfaceResponseHandler pResponseHandler) {
        String url = URL_DELETE_CHILD.replace("{deviceUuid}",pDeviceUUID);
        RequestParams params = new RequestParams();
        // The value is the UUID, but the key is ConfigParams.DEVICE_ID ("deviceId"), not
        // DEVICE_UUID; for "abc" the path is "/devices/abc" with deviceId=abc.
        params.add(ConfigParams.DEVICE_ID, pDeviceUUID);
        super.delete(url, params, pResponseHandler);
    }
}
