/*
 * Handles sign-in through a third-party account and the later relinking of that account. register
 * signs a map of device, OS and account details plus a random nonce with UtilSign, then posts it
 * to /accounts/third_party; the reply is typed as ModelOpenLogin. updateWechatAccount sends the
 * old open id and the new union id with a PUT to /accounts/union.
 */
package com.calrelix.pcpparentandroidnative.httpinterface.login.http;

import com.loopj.android.http.RequestParams;
import com.calrelix.pcpparentandroidnative.httpinterface.auth.TimeManager;
import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpInterfaceBaseConvertResponseBody;
import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpInterfaceResponseHandler;
import com.calrelix.pcpparentandroidnative.httpinterface.config.ConfigParams;
import com.calrelix.pcpparentandroidnative.httpinterface.login.model.ModelOpenLogin;
import com.calrelix.pcpparentandroidnative.httpinterface.utils.UtilRandom;
import com.calrelix.pcpparentandroidnative.httpinterface.utils.UtilSign;
import com.calrelix.pekallandroidutility.deviceinfo.UtilDeviceUUID;

import java.util.HashMap;

/**
 * 第三方微信登录接口
 */
public class HttpOpenLogin extends HttpInterfaceBaseConvertResponseBody {

    private static final String URL_SUFFIX = "/accounts/third_party";

    public void register(String pOpenid,
                         String pFrom,
                         String pBrand,
                         String pModel,
                         String pImei,
                         HttpInterfaceResponseHandler<ModelOpenLogin> pHandler) {
        HashMap<String, String> map = new HashMap<>();
        map.put("os", String.valueOf(ConfigParams.Values.OS_ANDROID));
        map.put("from", pFrom);
        map.put("tpAccount", pOpenid);
        map.put("deviceUuid", UtilDeviceUUID.getDeviceUUID());
        map.put("timestamp", String.valueOf(TimeManager.getInstance().getCurrentTime()));
        // generate is called with 16 here, against 6 in the account merge request.
        map.put("nonce", UtilRandom.generate(16));
        map.put("brand", pBrand);
        map.put("model", pModel);
        map.put("imei", pImei);

        // All nine entries, including the caller's brand, model and IMEI, are in the map before
        // signing, so each of them reaches UtilSign.
        RequestParams params = UtilSign.sign(map);
        post(URL_SUFFIX, params, pHandler);
    }
    public void updateWechatAccount(String oldOpenId,String newUnionId ,HttpInterfaceResponseHandler<String> pHandler) {
        // These params are built directly with put, with no nonce, timestamp or signing step.
        RequestParams params = new RequestParams();
        params.put("openId", oldOpenId);
        params.put("unionId", newUnionId);
        put("/accounts/union", params, pHandler);
    }
}
