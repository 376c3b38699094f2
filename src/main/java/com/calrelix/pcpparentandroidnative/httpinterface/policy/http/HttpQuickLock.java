/*
 * Locks or unlocks a device screen with a PUT whose path carries the device id and target state.
 */
package com.calrelix.pcpparentandroidnative.httpinterface.policy.http;

import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpInterfaceBaseConvertResponseBody;
import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpInterfaceResponseHandler;

public class HttpQuickLock extends HttpInterfaceBaseConvertResponseBody {
    private static final String PUT_URL_QUICK_LOCK = "/devices";

    public void quickLock(String deviceId, int status, HttpInterfaceResponseHandler pResponseHandler) {
        // Inverts the current status: 0 gives 1, and any other value gives 0.
        int lock_status = (status == 0) ? 1 : 0;
        // E.g. deviceId "d1" with status 0 gives "/devices/d1/lock_screen/1".
        String url = PUT_URL_QUICK_LOCK + "/" + deviceId + "/lock_screen/" + lock_status;
        put(url, pResponseHandler);
    }
}
