package com.calrelix.pcpparentandroidnative.httpinterface.product.model;

/**
 * One entry of the price list, with no HttpModelBase parent. price is a double, as in the sample
 * 0.01.
 */
public class ModelProductInfo {

    /**
     * id : 5ecbb02af3b84d9e85b25b18c778f870
     * productId : 1-month
     * payModeId :
     * description : 测试一个月包
     * os : 0
     * price : 0.01
     * isEnable : 1
     * createTime : 1458030848432
     * updateTime : 1458030848432
     */

    public String id;
    public String productId;
    public String payModeId;
    public String description;
    public int os;
    public double price;
    public int isEnable;
    public long createTime;
    public long updateTime;
}
