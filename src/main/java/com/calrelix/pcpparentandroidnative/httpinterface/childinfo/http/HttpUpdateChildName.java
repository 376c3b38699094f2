package com.calrelix.pcpparentandroidnative.httpinterface.childinfo.http;

import android.net.Uri;

import com.loopj.android.http.RequestParams;
import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpInterfaceBaseConvertResponseBody;
import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpInterfaceResponseHandler;

public class HttpUpdateChildName extends HttpInterfaceBaseConvertResponseBody {
    private static final String URL_UPDATE_CHILD_NAME = "/devices/{deviceUuid}/child_name/{childName}";

    /**
     * The name is written into the URL path, percent-encoded as one path segment, not sent in the
     * body, and the params stay empty.
     */
    @SuppressWarnings("unchecked")
    public void put(String pDeviceUUID, String pChildName, HttpInterfaceResponseHandler pResponseHandler) {

        // Both arguments must be non-null, since String.replace throws on a null replacement.
        String url = URL_UPDATE_CHILD_NAME.replace("{deviceUuid}", pDeviceUUID);
        url = url.replace("{childName}", Uri.encode(pChildName));
        RequestParams params = new RequestParams();
        super.put(url, params, pResponseHandler);
    }
}
