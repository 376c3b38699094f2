/*
 * Fetches the price list for a fixed os code. The raw text of the reply goes to a
 * TextHttpResponseHandler, so the caller must parse it.
 */
package com.calrelix.pcpparentandroidnative.httpinterface.product.http;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpInterfaceBaseConvertResponseBody;

public class HttpProductList extends HttpInterfaceBaseConvertResponseBody {


    public void queryProductList(TextHttpResponseHandler pHandler) {
        RequestParams params = new RequestParams();
        params.put("os", String.valueOf(51201));
        get("/prices", params, pHandler);
    }
}
