/*
 * Requests an upload token from the server by putting the given key into the URL path and sending
 * a GET through the inherited base request.
 */
package com.calrelix.pcpparentandroidnative.httpinterface.qiniu.http;

import com.loopj.android.http.TextHttpResponseHandler;
import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpInterfaceBaseExt;

public class HttpQiniu extends HttpInterfaceBaseExt {

    private static final String URL_SUFFIX = "/get_qiniu_token/{key}";


    /**
     * The key replaces the {key} placeholder exactly as given. A null key makes String.replace
     * throw before any request is sent.
     */
    public void getUpdateToken(String key, TextHttpResponseHandler pHandler) {
        get(URL_SUFFIX.replace("{key}", key), pHandler);
    }
}
