package com.calrelix.pcpparentandroidnative.httpinterface.appmanager.http;

import com.loopj.android.http.RequestParams;
import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpInterfaceBaseConvertResponseBody;
import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpInterfaceResponseHandler;

public class HttpApplicationList extends HttpInterfaceBaseConvertResponseBody {

    private static final String POST_URL_ACCOUNT_STATUS = "/policys";

    private static final String PARAM_DEVICE_ID = "deviceId";

    private static final String PARAM_CONIG_TYPES = "configTypes";

    /**
     * GET on /policys. HttpUploadApplicationList PUTs to the same path.
     */
    public void getApplicationList(String pDeviceID, HttpInterfaceResponseHandler pResponseHandler) {
        RequestParams params = new RequestParams();
        params.add(PARAM_DEVICE_ID, pDeviceID);
        // configTypes is always this fixed value, so other policy types cannot be requested
        // through this method.
        params.add(PARAM_CONIG_TYPES, "57842");

        get(POST_URL_ACCOUNT_STATUS, params, pResponseHandler);
    }
}
