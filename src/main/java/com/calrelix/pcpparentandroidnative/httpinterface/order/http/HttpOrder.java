/*
 * Sends the purchase-related requests: creating an order, checking its payment state and redeeming
 * a code. Both create methods post the same single-unit order for the product's price id to
 * /orders and differ only in payMethod. Their replies are decoded as ModelCreateOrder.
 * queryOrderState takes an order number, such as the one in that reply, and reads the answer as
 * ModelOrderState. The coupon call uses a plain text handler, unlike the others.
 */
package com.calrelix.pcpparentandroidnative.httpinterface.order.http;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpInterfaceBaseConvertResponseBody;
import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpInterfaceResponseHandler;
import com.calrelix.pcpparentandroidnative.httpinterface.order.model.ModelCreateOrder;
import com.calrelix.pcpparentandroidnative.httpinterface.order.model.ModelOrderState;
import com.calrelix.pcpparentandroidnative.httpinterface.product.model.ModelProductInfo;

public class HttpOrder extends HttpInterfaceBaseConvertResponseBody{

    /**
     * 支付方式
     2：微信
     1：支付宝
     * */
    private static final String SUFFIX_CHECK = "/external/orderquery";
    public static final String URL_SUFFIX_COUPON = "/accounts/extend";

    /**
     * Posts a one-unit order for the product's price id. The handler receives the created order as
     * ModelCreateOrder.
     */
    public void createWechatOrder(ModelProductInfo pProductInfo, HttpInterfaceResponseHandler<ModelCreateOrder> pHandler){
        RequestParams params = new RequestParams();
        params.add("priceId",pProductInfo.id);
        params.add("quantity",String.valueOf(1)); /* count */
        params.add("payMethod",String.valueOf(2));
        post("/orders", params, pHandler);
    }

    public void createAliPayOrder(ModelProductInfo pProductInfo, HttpInterfaceResponseHandler<ModelCreateOrder> pHandler){
        RequestParams params = new RequestParams();
        params.add("priceId",pProductInfo.id);
        params.add("quantity",String.valueOf(1)); /* count */
        params.add("payMethod",String.valueOf(1));
        post("/orders", params, pHandler);
    }

    /**
     * Issues a GET with the order number. The reply is decoded as ModelOrderState, whose
     * return_code separates paid, still paying and neither.
     */
    public void queryOrderState(String orderNo, HttpInterfaceResponseHandler<ModelOrderState> pHandler) {
        RequestParams params = new RequestParams();
        params.add("orderNo",orderNo);
        get(SUFFIX_CHECK, params, pHandler);
    }

    /**
     * Posts the code to the account-extension path. The handler is a plain
     * TextHttpResponseHandler, so the caller gets the body as text and must parse it itself.
     */
    public void coupon(String pCode, TextHttpResponseHandler pHandler) {
        RequestParams requestParams = new RequestParams();
        requestParams.add("code", pCode);
        post(URL_SUFFIX_COUPON, requestParams, pHandler);
    }
}
