/*
 * Collects the string keys used for request parameters. It also holds nested groups of int and
 * string codes for payment methods, platform, payment and order status, and fence kinds.
 */
package com.calrelix.pcpparentandroidnative.httpinterface.config;

public class ConfigParams {
    public static final String COM_ID = "comId";
    public static final String TP_ACCOUNT = "tpAccount";
    public static final String ACCOUNT_NAME = "accountName";
    public static final String PASSWORD = "password";
    public static final String FROM = "from";
    public static final String CAPTCHA = "captcha";
    public static final String ACCOUNT_INFO = "accountInfo";

    public static final String DEVICE_UUID = "deviceUuid";
    public static final String NONCE = "nonce";
    public static final String SMS = "sms";
    public static final String NEW_PASSWORD = "newPassword";
    public static final String DISTRICT = "district";
    public static final String INVITE_NUMBER = "inviteNumber";
    /**
     * HttpDeleteChild sends a device UUID under this key, so the key's name does not fix what the
     * value holds.
     */
    public static final String DEVICE_ID = "deviceId";
    public static final String CONFIG_TYPES = "configTypes";
    /**
     * The key sent is "orderNo", not the constant's name.
     */
    public static final String ORDER_NUMBER = "orderNo";
    public static final String POLICY_CONTENT = "policyContent";
    public static final String TIMESTAMP = "timestamp";
    public static final String SIGN = "sign";
    public static final String OS = "os";
    public static final String BRAND = "brand";
    public static final String MODEL = "model";
    public static final String OLD_PASSWORD = "oldPassword";
    public static final String PRICE_ID = "priceId";
    public static final String PAY_METHOD = "payMethod";
    public static final String PAY_STATUS = "payStatus";
    public static final String IMEI = "imei";
    /**
     * The constant is named for coupons, but the key sent is "code".
     */
    public static final String COUPON = "code";
    public static final String QUANTITY = "quantity";
    public static final String ACTIVITY_ID = "activityId";

    /**
     * Payment method codes run from 1 to 4; OS_ANDROID is a separate code in a different range.
     */
    public static class Values {
        public static final int PAY_METHOD_ALI = 1;
        public static final int PAY_METHOD_WECHAT = 2;
        public static final int PAY_METHOD_UNION = 3;
        public static final int PAY_METHOD_FEE = 4;

        public static final int OS_ANDROID = 51201;
    }

    /**
     * Ints 0 to 2 that rise as payment moves from unpaid through paying to paid.
     */
    public static class PayStatus {
        public static final int UNPAYED = 0;//未支付
        public static final int PAYING = 1;//支付中
        public static final int PAYED = 2;//已支付
    }

    /**
     * Order states are strings, unlike the PayStatus ints, so they must be compared with equals,
     * not ==.
     */
    public static class OrderStatus {
        public static final String SUCCESS = "SUCCESS";//支付成功
        public static final String REFUND = "REFUND";//转入退款
        public static final String NOTPAY = "NOTPAY";//未支付
        public static final String CLOSED = "CLOSED";//已关闭
        public static final String REVOKED = "REVOKED";//已撤销（刷卡支付）
        public static final String USERPAYING = "USERPAYING";//用户支付中
        public static final String FAIL = "FAIL";//支付失败
    }

    /**
     * Fence kinds skip 90103 and 90104; only these three codes are named.
     */
    public static class FenceType{
        public static final int HOME = 90101;//90101：代表家
        public static final int SCHOOL = 90102;//90102: 代表学校
        public static final int OTHER = 90105;//90105: 代表其它
    }

}
