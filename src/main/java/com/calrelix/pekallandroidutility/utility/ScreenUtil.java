/*
 * Converts dp to pixels using the system display density.
 */
package com.calrelix.pekallandroidutility.utility;

import android.content.res.Resources;

public class ScreenUtil {

    public static int dp2px(int dp) {
        // Adding 0.5 rounds to the nearest pixel: 3 dp at density 1.5 is 4.5, and adding 0.5 gives
        // 5.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
