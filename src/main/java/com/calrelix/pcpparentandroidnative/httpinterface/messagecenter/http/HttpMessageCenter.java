/*
 * Builds the message-list query and sends it as a GET through the base class, which hands the
 * outcome to the caller's handler.
 */
package com.calrelix.pcpparentandroidnative.httpinterface.messagecenter.http;

import com.loopj.android.http.RequestParams;
import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpInterfaceBaseConvertResponseBody;
import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpInterfaceResponseHandler;
import com.calrelix.pcpparentandroidnative.httpinterface.config.ConfigParams;

public class HttpMessageCenter extends HttpInterfaceBaseConvertResponseBody {

    private static final String URL_MESSAGE_INFO = "/message";

    // 操作系统
    private static final String PARAM_OS = "os";

    private static final String PARAM_PAGE_SIZE = "pageSize";

    private static final String PARAM_PAGE_NUM = "pageNum";

    /**
     * Always asks for page 1 with 20 entries for the Android OS value, so no later page can be
     * fetched through this method.
     */
    public void get(HttpInterfaceResponseHandler pResponseHandler) {
        RequestParams params = new RequestParams();

        params.add(PARAM_OS,String.valueOf(ConfigParams.Values.OS_ANDROID));
        params.add(PARAM_PAGE_SIZE,String.valueOf(20));
        params.add(PARAM_PAGE_NUM,String.valueOf(1));

        super.get(URL_MESSAGE_INFO, params, pResponseHandler);
    }

}
