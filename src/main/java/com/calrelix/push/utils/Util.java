/*
 * Logs at info level, checks whether one of the app's services is running, and formats byte
 * counts.
 */
package com.calrelix.push.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import java.util.List;
import java.util.Locale;

/**
 * Logging and small helpers shared by the push module.
 */
public class Util {

    private static final String TAG = "push";

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void log(String msg) {
        Log.i(TAG, msg);
    }

    /**
     * True when a service of this app whose class name ends with simpleName is running.
     */
    public static boolean isServiceRun(Context context, String simpleName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // From Android 8 on, this list holds only the caller's own services.
        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
        if (services != null) {
            for (ActivityManager.RunningServiceInfo info : services) {
                // Matching on a suffix that starts with a dot means that PushService does not
                // match MyPushService.
                if (info.service.getClassName().endsWith("." + simpleName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Human-readable size: 512 gives "512B", 1258291 gives "1.2M".
     */
    public static String formatSize(long bytes) {
        if (bytes < 1024) {
            return bytes + "B";
        }
        String[] units = {"K", "M", "G", "T"};
        double size = bytes / 1024.0;
        int unit = 0;
        // The loop stops at T, so larger sizes are shown in T. For 1258291 bytes, dividing by 1024
        // gives 1228.8 K, and dividing again gives 1.2 M.
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        // Locale.US keeps the decimal separator a dot in every locale.
        return String.format(Locale.US, "%.1f%s", size, units[unit]);
    }
}
