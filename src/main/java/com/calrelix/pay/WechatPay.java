/*
 * Builds a WeChat pay request from an order JSON supplied by the server and sends it through the
 * WeChat SDK. It also turns the result code delivered by broadcast into a PayUtil result. One
 * static instance keeps the application context, and the IWXAPI object is created and registered
 * lazily on first use. pay first checks that the WeChat app is installed and reports AppNotExsit
 * if it is not; JSON that will not parse is reported as Failed. Every outcome goes through
 * PayUtil.payUtil, so PayUtil.getInstance must have been called before pay or before a broadcast
 * arrives.
 */
package com.calrelix.pay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class WechatPay {
    /**
     * Action and extra key that the sender of the WeChat result broadcast must use for
     * WechatBroadCastRecevier to read the code.
     */
    public static final String WX_CALL_BACK_BRODCAST_ACTION = "com.oo.wechat.msg.action";
    public static final String WX_CALL_BACK_RESULT = "wechatResult";
    private static WechatPay wechatPay;
    private final Context context;
    private IWXAPI mWxApi;

    private WechatPay(Context context) {
        // The instance is static and lives as long as the process, so it keeps the application
        // context rather than the Activity it was first given.
        this.context = context.getApplicationContext();
    }

    protected static WechatPay getInstance(Context context) {
        if (wechatPay == null) {
            wechatPay = new WechatPay(context);
        }
        return wechatPay;
    }

    /**
     * 得到微信实例
     */
    private IWXAPI getWechatApi() {
        // Created and registered only once; setCallBack and pay both go through here, so whichever
        // runs first sets it up.
        if (mWxApi == null) {
            mWxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
            mWxApi.registerApp("YOUR_WECHAT_APP_ID");
        }
        return mWxApi;
    }

    protected void setCallBack(Intent intent, IWXAPIEventHandler iwxapiEventHandler) {
        // Lets the SDK decode a reply Intent and pass the response to the given handler.
        getWechatApi().handleIntent(intent, iwxapiEventHandler);
    }

    protected void pay(String orderJson) {
        if (getWechatApi().isWXAppInstalled()) {
            try {
                // optString does not throw on a missing key, so only text that is not a valid JSON
                // object reaches the catch below.
                JSONObject obj = new JSONObject(orderJson);
                PayReq req = new PayReq();
                req.appId = obj.optString("appid");
                req.partnerId = obj.optString("partnerid");
                req.prepayId = obj.optString("prepayid");
                req.nonceStr = obj.optString("noncestr");
                req.timeStamp = obj.optString("timestamp");
                req.packageValue = obj.optString("package");
                req.sign = obj.optString("sign");
                // Sending the request returns no payment result here; the outcome comes back later
                // through the SDK handler and the broadcast receiver.
                getWechatApi().sendReq(req);
            } catch (JSONException e) {
                PayUtil.payUtil.payResult(PayUtil.PayResult.Failed);
            }
        } else {
            PayUtil.payUtil.payResult(PayUtil.PayResult.AppNotExsit);
        }
    }

    public static class WechatBroadCastRecevier extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra defaults to 1 and counts as a failure; for example 0 gives Success,
            // -2 gives Cancel, and 1 or -1 give Failed.
            int result = intent.getIntExtra(WX_CALL_BACK_RESULT, 1);
            if (result == 0) {
                PayUtil.payUtil.payResult(PayUtil.PayResult.Success);
            } else if (result == -2) {
                PayUtil.payUtil.payResult(PayUtil.PayResult.Cancel);
            } else {
                PayUtil.payUtil.payResult(PayUtil.PayResult.Failed);
            }

        }
    }
}
