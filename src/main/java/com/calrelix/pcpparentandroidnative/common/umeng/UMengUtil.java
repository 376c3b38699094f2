/*
 * Sends analytics events to the Umeng MobclickAgent, either as a bare event ID or with one
 * key/value attribute. The nested classes hold string constants for event IDs, attribute keys and
 * attribute values, and each constant's text equals its name, so the value reported is exactly the
 * text seen on the analytics side.
 */
package com.calrelix.pcpparentandroidnative.common.umeng;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class UMengUtil {

    /**
     * Counts one occurrence of eventID with no attributes; the context is handed straight to
     * MobclickAgent.
     */
    public static void onEvent(Context context, String eventID) {
        MobclickAgent.onEvent(context, eventID);
    }

    /**
     * Wraps the pair in a one-entry map and reports it through onEventValue with a count of 1. For
     * example, onEvent(ctx, EventID.Payment, Key.PayType, Value.OneYearService) sends Payment with
     * {PayType=OneYearService}; only one attribute fits per call.
     */
    public static void onEvent(Context context, String eventID, String key, String value) {
        // Sized for the single pair put below.
        Map<String, String> map = new HashMap<String, String>(1);
        map.put(key, value);
        MobclickAgent.onEventValue(context, eventID, map, 1);
    }

    /**
     * 保存UMeng事件ID
     */
    public static class EventID {
        public static final String AccountRegisterAction = "AccountRegisterAction";
        public static final String BindChildAction = "BindChildAction";
        public static final String PaymentAction = "PaymentAction";
        public static final String UDID_RegisterAction = "UDID_RegisterAction";
        public static final String Payment = "Payment";
        public static final String TimeManage = "TimeManage";
        public static final String ApplicationManage = "ApplicationManage";
        public static final String LocationManage = "LocationManage";
        public static final String WebsiteManage = "WebsiteManage";
        public static final String OneKeyLockScreen = "OneKeyLockScreen";
        public static final String AllPolicyClose = "AllPolicyClose";
        public static final String AllPolicyOpen = "AllPolicyOpen";
    }

    /**
     * 保存UMeng事件键
     */
    public static class Key {
        public static final String PayType = "PayType";
        public static final String PolicyType = "PolicyType";
        public static final String PolicyStatus = "PolicyStatus";

    }

    /**
     * 保存UMeng事件值
     */
    public static class Value {
        public static final String OneMonthService = "OneMonthService";
        public static final String SixMonthsService = "SixMonthsService";
        public static final String OneYearService = "OneYearService";
        /**
         * These policy values are the same strings as the event IDs of the same name, so
         * ApplicationManage can appear both as an event and as a PolicyType value.
         */
        public static final String ApplicationManage = "ApplicationManage";
        public static final String LocationManage = "LocationManage";
        public static final String TimeManage = "TimeManage";
        public static final String WebsiteManage = "WebsiteManage";
        public static final String OneKeyLockScreen = "OneKeyLockScreen";
        public static final String Open = "Open";
        public static final String Close = "Close";
    }

}
