/*
 * Fetches account data for the signed-in parent: a detail-info query and a count of children still
 * available. Both methods send GET requests through the inherited get and return results only
 * through the handler passed in. Neither method keeps state between calls.
 */
package com.calrelix.pcpparentandroidnative.httpinterface.parentinfo.http;

import com.loopj.android.http.RequestParams;
import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpInterfaceBaseConvertResponseBody;
import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpInterfaceResponseHandler;
import com.calrelix.pcpparentandroidnative.httpinterface.parentinfo.model.ModelAvailableChild;
import com.calrelix.pekallandroidutility.utility.CommonApplicationInfo;

public class HttpParentInfo extends HttpInterfaceBaseConvertResponseBody {
    private static final String POST_URL_ACCOUNT_STATUS = "/accounts/detail_info";
    private static final String SUFFIX_CHIlD_COUNT = "/accounts/available_children_count";


    public void getParentDetailInfo(HttpInterfaceResponseHandler pResponseHandler) {
        RequestParams params = new RequestParams();
        // The os value is a fixed code sent as text.
        params.add("os", "51201");
        // Concatenating with the empty string turns the numeric version code into the text that
        // RequestParams.add expects.
        params.add("parentAppVersionCode", "" + CommonApplicationInfo.getVersionCode());
        params.add("appId", "EXAMPLE_APP_ID");
        get(POST_URL_ACCOUNT_STATUS, params, pResponseHandler);
    }

    /**
     * 返回可使用的孩子数量
     */
    public void getAvailableChildCount(HttpInterfaceResponseHandler<ModelAvailableChild> pHandler) {
        get(SUFFIX_CHIlD_COUNT, pHandler);
    }
}
