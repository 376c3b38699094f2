/*
 * Reads and writes a device's geofence settings over the policy endpoint. Listing sends a GET to
 * /policys filtered to the region policy type. Updating sends a PUT to the same path, carrying the
 * whole fence configuration as one JSON string. Both calls pass the outcome to the caller's
 * handler.
 */
package com.calrelix.pcpparentandroidnative.httpinterface.geofence.http;

import com.loopj.android.http.RequestParams;
import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpInterfaceBaseConvertResponseBody;
import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpInterfaceResponseHandler;
import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpModelBase;
import com.calrelix.pcpparentandroidnative.httpinterface.config.PolicyCode;
import com.calrelix.pcpparentandroidnative.httpinterface.geofence.model.ModelGeoFencePolicy;

import java.util.List;

/**
 * 地理围栏相关接口
 *
 */
public class HttpGeoFence extends HttpInterfaceBaseConvertResponseBody {

    /**
     * 获取围栏信息
     *
     * @param  pDeviceID
     * @param  pResponseHandler If get response code 200 and ok the http
     * response body(pEntity) format like:
     * {"lastUpdateTime":1500880373232,"available":true,"configType":57844,
     * "configContent":"{\"version\":\"v2\",\"enabled\":false,\"geoFences\":[]}"
     * }
     */
    public void getGeoFenceList(String pDeviceID, HttpInterfaceResponseHandler<List<ModelGeoFencePolicy>> pResponseHandler) {

        RequestParams params = new RequestParams();
        params.add("deviceId", pDeviceID);
        // configTypes is sent as text, so the int region code goes through String.valueOf. It
        // narrows the reply to the fence policy.
        params.add("configTypes", String.valueOf(PolicyCode.POLICY_CODE_REGION));

        get("/policys", params, pResponseHandler);

    }

    /**
     * 更新围栏信息
     *
     * @param  pDeviceID
     * @param  jcontent
     * @param  pResponseHandler
     */
    public void updateGeoFence(String pDeviceID, String jcontent, HttpInterfaceResponseHandler<HttpModelBase> pResponseHandler) {

        RequestParams params = new RequestParams();
        params.add("deviceId", pDeviceID);
        // jcontent is passed through unchanged, so the caller must serialize the full fence
        // configuration before calling.
        params.add("policyContent", jcontent);

        put("/policys", params, pResponseHandler);

    }

}
