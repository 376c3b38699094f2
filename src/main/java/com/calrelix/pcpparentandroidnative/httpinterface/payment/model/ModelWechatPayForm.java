/*
 * WeChat pay parameters returned by the server, plus a method that turns them into a signed JSON
 * payload.
 */
package com.calrelix.pcpparentandroidnative.httpinterface.payment.model;

import com.google.gson.annotations.SerializedName;
import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpModelBase;
import com.calrelix.pcpparentandroidnative.httpinterface.utils.UtilSign;

import org.json.JSONException;
import org.json.JSONObject;

public class ModelWechatPayForm extends HttpModelBase {

    /**
     * nonceStr : ffe5ff55bf7f02ffbb66f29a43ef5dfc
     * timeStamp : 1462507561147
     * prepayId : wx20160506093241e23c0a4d660793260209
     * packageX : Sign=WXPay
     */

    public String partnerId;
    public String nonceStr;
    public String timeStamp;
    public String appKey;
    public String prepayId;
    /**
     * The reply key is package, which is a Java keyword, so the field is named packageX.
     */
    @SerializedName("package")
    public String packageX;
    public String appId;

    /**
     * Copies six fields under lowercase keys, signs that object with appKey through UtilSign, then
     * adds sign. Adding sign last keeps it out of the signed input. With org.json, a null field
     * leaves its key out. Returns null if a JSONException occurs.
     */
    public String generatePayJson() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("appid", appId);
            obj.put("noncestr", nonceStr);
            obj.put("package", packageX);
            obj.put("partnerid", partnerId);
            obj.put("prepayid", prepayId);
            obj.put("timestamp", timeStamp);
            String sign = UtilSign.getSign(obj, appKey);
            obj.put("sign", sign);
            return obj.toString();
        } catch (JSONException pE) {
            pE.printStackTrace();
            return null;
        }
    }
}
