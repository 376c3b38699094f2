/*
 * Reads the screen width and height in pixels from the Context's display metrics.
 */
package com.calrelix.pekallandroidutility.utility;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Pair;

public class ScreenResolution {

    /**
     * The screen size in pixels: first is the width, second the height.
     */
    public static Pair<Integer, Integer> getResolution(Context pContext) {
        DisplayMetrics metrics = pContext.getResources().getDisplayMetrics();
        // These are the metrics of the given Context's resources, so width and height swap when
        // the screen rotates.
        return new Pair<>(metrics.widthPixels, metrics.heightPixels);
    }

    public static int getScreenWidth(Context pContext) {
        return getResolution(pContext).first;
    }
}
