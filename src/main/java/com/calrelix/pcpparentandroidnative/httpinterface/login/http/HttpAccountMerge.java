/*
 * Asks the server to merge accounts for this device. A map holding a random nonce, the current
 * time from TimeManager, the device UUID and the Android OS code is signed by UtilSign and posted
 * to /accounts/merge.
 */
package com.calrelix.pcpparentandroidnative.httpinterface.login.http;

import com.loopj.android.http.RequestParams;
import com.calrelix.pcpparentandroidnative.httpinterface.auth.TimeManager;
import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpInterfaceBaseConvertResponseBody;
import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpInterfaceResponseHandler;
import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpModelBase;
import com.calrelix.pcpparentandroidnative.httpinterface.config.ConfigParams;
import com.calrelix.pcpparentandroidnative.httpinterface.utils.UtilRandom;
import com.calrelix.pcpparentandroidnative.httpinterface.utils.UtilSign;
import com.calrelix.pekallandroidutility.deviceinfo.UtilDeviceUUID;

import java.util.HashMap;
import java.util.Map;

/**
 * 账号合并接口
 *
 */
public class HttpAccountMerge extends HttpInterfaceBaseConvertResponseBody {

    private static final String URL_MERGE_ACCOUNT = "/accounts/merge";

    public void mergeAccount(HttpInterfaceResponseHandler<HttpModelBase> pHandler) {
        Map<String, String> map = new HashMap<>();
        // A new random nonce and the current timestamp are set on every call, so repeated requests
        // from one device differ.
        map.put("nonce", UtilRandom.generate(6));
        map.put("timestamp", String.valueOf(TimeManager.getInstance().getCurrentTime()));
        map.put("deviceUuid", UtilDeviceUUID.getDeviceUUID());
        map.put("os", String.valueOf(ConfigParams.Values.OS_ANDROID));

        // Every field must be in the map before this call, because the signed params are built
        // from the map as it stands.
        RequestParams params = UtilSign.sign(map);
        post(URL_MERGE_ACCOUNT, params, pHandler);
    }
}
