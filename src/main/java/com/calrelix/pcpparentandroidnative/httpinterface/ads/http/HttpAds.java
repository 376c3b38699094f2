/*
 * Fetches the advert list with a parameterless GET on the adverts path. The response body goes to
 * a String-typed handler through the converting base class.
 */
package com.calrelix.pcpparentandroidnative.httpinterface.ads.http;

import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpInterfaceBaseConvertResponseBody;
import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpInterfaceResponseHandler;

public class HttpAds extends HttpInterfaceBaseConvertResponseBody {

    private static final String GET_URL_ADS = "/adverts";

    public void getAdsList(HttpInterfaceResponseHandler<String> pHandler) {
        get(GET_URL_ADS, pHandler);
    }

}
