/*
 * Sets a device's avatar image with a PUT whose path carries both the device id and the image id.
 */
package com.calrelix.pcpparentandroidnative.httpinterface.childinfo.http;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpInterfaceBaseConvertResponseBody;

public class HttpUpdateChildAvatar extends HttpInterfaceBaseConvertResponseBody {
    /**
     * Both ids go into the URL.
     */
    private static final String URL_UPDATE_CHILD_AVATAR = "/devices/{deviceUuid}/img_id/{img_id}";

    /**
     * Takes a plain TextHttpResponseHandler, so the reply arrives as text; for ("d1", "7") the
     * path is "/devices/d1/img_id/7" and the params are empty.
     */
    public void put(String pDeviceUUID, String pImgId, TextHttpResponseHandler pResponseHandler) {
        String url = URL_UPDATE_CHILD_AVATAR.replace("{deviceUuid}", pDeviceUUID);
        url = url.replace("{img_id}", pImgId);
        RequestParams params = new RequestParams();
        super.put(url, params, pResponseHandler);
    }
}
