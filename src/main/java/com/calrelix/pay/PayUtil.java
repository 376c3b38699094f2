/*
 * Sends a payment order to the WeChat or Alipay helper, chosen by PayType, and turns the results
 * those helpers report into calls on one registered PayResultCallBack. getInstance creates one
 * shared instance the first time it is called and keeps the Activity passed then. Later calls get
 * that same instance, whatever Activity they pass. The helpers report back through the static
 * payUtil field, so getInstance must run before a result arrives. A callback must be set with
 * setCallBack, or results are dropped. setWechatPayHandler passes an incoming Intent on to the
 * WeChat helper so it can decode the reply.
 */
package com.calrelix.pay;

import android.app.Activity;
import android.content.Intent;

import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

/**
 * 描述: 支付工具类
 */
public class PayUtil {
    /**
     * The shared instance that WechatPay and its receiver call payResult on; it stays null until
     * getInstance has run once.
     */
    protected static PayUtil payUtil;
    private final Activity context;
    private PayResultCallBack payResultCallBack;

    /**
     * Maps each PayResult value to one callback method; when no callback has been set, the result
     * is ignored.
     */
    protected void payResult(PayResult result) {
        if (payResultCallBack != null) {
            switch (result) {
                case Success:
                    payResultCallBack.paySuccess();
                    break;
                case Failed:
                    payResultCallBack.payFailed();
                    break;
                case Waitting:
                    payResultCallBack.payWatting();
                    break;
                case AppNotExsit:
                    payResultCallBack.appNotExsit();
                    break;
                case Cancel:
                    payResultCallBack.payCancel();
                    break;
            }
        }
    }

    private PayUtil(Activity context) {
        this.context = context;
    }

    /**
     * Not synchronized; the Activity given on the first call is the one every later pay call hands
     * to the helpers.
     */
    public static PayUtil getInstance(Activity context) {
        if (payUtil == null) {
            payUtil = new PayUtil(context);
        }
        return payUtil;
    }

    public PayUtil setCallBack(PayResultCallBack payResultCallBack) {
        // Writes through the shared instance, which is always this object because the constructor
        // is private and only getInstance calls it.
        payUtil.payResultCallBack = payResultCallBack;
        return payUtil;
    }

    public PayUtil setWechatPayHandler(Intent intent, IWXAPIEventHandler iwxapiEventHandler) {
        WechatPay.getInstance(context).setCallBack(intent, iwxapiEventHandler);
        return payUtil;
    }

    /**
     * The order string is passed on unchanged; with WeChat it must be a JSON object, and outcomes
     * arrive later through payResult rather than as a return value.
     */
    public void pay(String ordStr, PayType payType) {
        switch (payType) {
            case Wechat:
                WechatPay.getInstance(context).pay(ordStr);
                break;
            case Alipay:
                Alipay.getInstance(context).pay(ordStr);
                break;
        }
    }

    protected enum PayResult {
        Success, Failed, Waitting, AppNotExsit, Cancel
    }

    public enum PayType {
        Alipay, Wechat;
    }

    public interface PayResultCallBack {
        void paySuccess();

        void payFailed();

        void payWatting();

        void appNotExsit();

        void payCancel();
    }
}
