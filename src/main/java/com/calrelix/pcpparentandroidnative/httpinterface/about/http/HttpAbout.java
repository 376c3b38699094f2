/*
 * Builds request parameters for the about endpoint and sends them through the base class's post or
 * get helper. The caller's response handler is passed straight through.
 */
package com.calrelix.pcpparentandroidnative.httpinterface.about.http;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpInterfaceBaseExt;

public class HttpAbout extends HttpInterfaceBaseExt {

    /**
     * GET and POST both use the same path.
     */
    private static final String GET_URL = "/aaaa";

    private static final String POST_URL = "/aaaa";

    private static final String PARAM_IS_COMPRESS = "isCompress";

    private static final String PARAM_CONTENT = "jcontent";

    public void post(String pIsCompressed, String pBatchData, AsyncHttpResponseHandler pResponseHandler) {
        RequestParams params = new RequestParams();
        params.add(PARAM_IS_COMPRESS, pIsCompressed);
        params.add(PARAM_CONTENT, pBatchData);

        post(POST_URL, params, pResponseHandler);
    }

    /**
     * Sends the same two parameters as post. Only the HTTP verb and the URL constant differ.
     */
    public void get(String pIsCompressed, String pBatchData, AsyncHttpResponseHandler pResponseHandler) {
        RequestParams params = new RequestParams();
        params.add(PARAM_IS_COMPRESS, pIsCompressed);
        params.add(PARAM_CONTENT, pBatchData);
        get(GET_URL, params, pResponseHandler);
    }

}
