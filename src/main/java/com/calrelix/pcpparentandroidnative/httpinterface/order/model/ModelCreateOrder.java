/*
 * Reply to order creation: the order number, the expiry time as text, and the amount.
 */
package com.calrelix.pcpparentandroidnative.httpinterface.order.model;

import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpModelBase;

public class ModelCreateOrder extends HttpModelBase{

    public String orderNo;
    public String expriedTime;
    public float orderAmount;


}
