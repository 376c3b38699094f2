/*
 * Switches strong management for one device with a PUT. The path carries both the device UUID and
 * the flag value, and the request has no body parameters.
 */
package com.calrelix.pcpparentandroidnative.httpinterface.strongcontrol.http;

import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpInterfaceBaseConvertResponseBody;
import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpInterfaceResponseHandler;

public class HttpStrengthManagement extends HttpInterfaceBaseConvertResponseBody {

    private static final String URL_STRONG_CONTROL = "/devices/{deviceUuid}/isStrengManagement/{isStrengManagement}";

    /**
     * The flag is put into the path as given. For example, UUID abc with "true" gives
     * /devices/abc/isStrengManagement/true. A null argument makes replace throw.
     */
    public void put(String pDeviceUUID, String isStrengthManagement, HttpInterfaceResponseHandler pResponseHandler) {
        String url = URL_STRONG_CONTROL.replace("{deviceUuid}", pDeviceUUID)
                .replace("{isStrengManagement}", isStrengthManagement);
        super.put(url, pResponseHandler);
    }
}
