/*
 * Holds one shared Alipay instance whose pay call answers at once through PayUtil.
 */
package com.calrelix.pay;

import android.app.Activity;

/**
 * 支付宝支付. No Alipay SDK is on the class path, so a pay request cannot reach Alipay: it is
 * reported as "app not present", the same way WechatPay reports a phone without WeChat.
 */
public class Alipay {
    private static Alipay alipay;

    private Alipay() {
    }

    /**
     * Lazily creates the single instance. The activity argument is not kept.
     */
    protected static Alipay getInstance(Activity activity) {
        if (alipay == null) {
            alipay = new Alipay();
        }
        return alipay;
    }

    protected void pay(String orderInfo) {
        PayUtil.payUtil.payResult(PayUtil.PayResult.AppNotExsit);
    }
}
