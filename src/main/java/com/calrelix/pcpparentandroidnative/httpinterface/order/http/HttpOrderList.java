/*
 * Requests orders filtered by payStatus 2 with a GET to /orders. The text handler receives the
 * body unparsed, leaving decoding to the caller.
 */
package com.calrelix.pcpparentandroidnative.httpinterface.order.http;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpInterfaceBaseConvertResponseBody;

public class HttpOrderList extends HttpInterfaceBaseConvertResponseBody{

    public void queryPayedOrderList(TextHttpResponseHandler pHandler) {
        RequestParams params = new RequestParams();
        params.add("payStatus",String.valueOf(2));
        get("/orders",params, pHandler);
    }
}
