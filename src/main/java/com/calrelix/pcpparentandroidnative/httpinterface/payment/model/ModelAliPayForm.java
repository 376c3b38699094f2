/*
 * Alipay order fields returned by the server; the field names keep the reply's snake_case keys so
 * they map directly.
 */
package com.calrelix.pcpparentandroidnative.httpinterface.payment.model;

import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpModelBase;

public class ModelAliPayForm extends HttpModelBase {

    /**
     * subject : 父母帐号充值年包
     * total_fee : 0.01
     * body : 充值金额9至12月包
     * out_trade_no : 8a108c8c569fd79b015a06ccb7b9000a
     */

    public String subject;
    public String seller_id;
    public String total_fee;
    public String notify_url;
    public String body;
    public String partner;
    public String out_trade_no;
}
