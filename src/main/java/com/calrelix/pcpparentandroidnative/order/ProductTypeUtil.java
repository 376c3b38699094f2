/*
 * Maps the three known pay-mode ids to a fallback drawable, a remote icon address and an analytics
 * event name, for use by the order and product adapters.
 */
package com.calrelix.pcpparentandroidnative.order;

import android.text.TextUtils;

import com.calrelix.pcpparentandroidnative.R;

import java.util.HashMap;

public class ProductTypeUtil {
    public static final String PM01 = "pm01";
    public static final String PM02 = "pm02";
    public static final String PM03 = "pm03";

    private static HashMap<String, Integer> icons = new HashMap<>();

    public static int getResId(String payModeId) {
        // Only the three pay-mode ids have entries. For any other id the map returns null, and
        // unboxing that null to int throws NullPointerException.
        return icons.get(payModeId);
    }
    static {
        icons.put(PM01, R.drawable.days_30);
        icons.put(PM02, R.drawable.days_180);
        icons.put(PM03, R.drawable.days_365);
    }

    public static String getUrl(String payModeId) {
        // The id is appended to a fixed base address without any check, so unknown ids still
        // produce an address.
        return "http://cdn.example/"+payModeId;
    }

    /**
     * Analytics event name for each pay mode; TextUtils.equals allows null, which falls through to
     * "unknown".
     */
    public static String getUmengValue(String payModeId) {
        if (TextUtils.equals(payModeId, PM01)) {
            return "OneMonthService";
        } else if (TextUtils.equals(payModeId, PM02)) {
            return "SixMonthsService";
        } else if (TextUtils.equals(payModeId, PM03)) {
            return "OneYearService";
        }
        return "unknown";
    }
}
