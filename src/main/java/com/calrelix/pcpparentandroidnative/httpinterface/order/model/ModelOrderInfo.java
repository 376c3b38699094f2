/*
 * One order as returned by the server. It holds ids, amount, numeric pay status and method, and
 * timing. It also holds the item lines, each with product name, price, quantity and price id.
 */
package com.calrelix.pcpparentandroidnative.httpinterface.order.model;

import java.util.List;

public class ModelOrderInfo {

    public String orderId;
    public String orderNo;
    public float orderAmount;
    public int payStatus;
    public int payMethod;
    public long createTime;
    public String payTime;
    public List<OrderItemBean> orderItem;

    public static class OrderItemBean {

        public String proName;
        public String payModeId;
        public float price;
        public int quantity;
        public String mode;
        public String priceId;
    }
}
