/*
 * Asks the server for the signed form data that starts a WeChat or Alipay payment for an existing
 * order. Each method puts the order number into a single orderNo GET parameter on its own
 * endpoint. The reply is typed to the matching model, ModelWechatPayForm or ModelAliPayForm.
 */
package com.calrelix.pcpparentandroidnative.httpinterface.payment.http;

import com.loopj.android.http.RequestParams;
import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpInterfaceBaseConvertResponseBody;
import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpInterfaceResponseHandler;
import com.calrelix.pcpparentandroidnative.httpinterface.payment.model.ModelAliPayForm;
import com.calrelix.pcpparentandroidnative.httpinterface.payment.model.ModelWechatPayForm;

public class HttpPay extends HttpInterfaceBaseConvertResponseBody {
    public static final String SUFFIX_WECHAT = "/payment/weixin/newEncryptSignature";
    public static final String SUFFIX_ALI = "/payment/alipay/newEncryptSignature";

    /**
     * The handler receives the WeChat form; call generatePayJson on it to build the signed
     * payload.
     */
    public void queryWechatPayForm(String pOrderNo, HttpInterfaceResponseHandler<ModelWechatPayForm> pHandler) {
        RequestParams params = new RequestParams();
        params.add("orderNo", pOrderNo);
        get(SUFFIX_WECHAT, params, pHandler);
    }

    /**
     * Same request shape as the WeChat query, but sent to the Alipay path.
     */
    public void queryAliPayForm(String pOrderNo, HttpInterfaceResponseHandler<ModelAliPayForm> pHandler) {
        RequestParams params = new RequestParams();
        params.add("orderNo", pOrderNo);
        get(SUFFIX_ALI, params, pHandler);
    }
}
