/*
 * Checks Build.BRAND against one brand name, ignoring case.
 */
package com.calrelix.pekallandroidutility.utility;

import android.os.Build;

public class CommonDeviceInfoPlus {

    private static final String BRAND_NOAIN = "noain";

    /**
     * True on phones of the Noain brand.
     */
    public static boolean isNoain() {
        // Calling equalsIgnoreCase on the constant means a null BRAND gives false instead of
        // throwing.
        return BRAND_NOAIN.equalsIgnoreCase(Build.BRAND);
    }
}
