/*
 * Fetches the latest share information with a parameterless GET to /latest_share_info and hands
 * the response to the caller's handler.
 */
package com.calrelix.pcpparentandroidnative.httpinterface.share.http;

import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpInterfaceBaseConvertResponseBody;
import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpInterfaceResponseHandler;

public class HttpShare extends HttpInterfaceBaseConvertResponseBody{
    private static final String URL_SHARE_INFO = "/latest_share_info";

    /**
     * Takes only a handler. It supplies the fixed path and calls the base two-argument get.
     */
    public void get(HttpInterfaceResponseHandler pResponseHandler){
        super.get(URL_SHARE_INFO, pResponseHandler);
    }
}
