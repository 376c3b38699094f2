/*
 * Returns plain facts about the device: the brand and model from Build, and the ANDROID_ID setting
 * read through the application's ContentResolver.
 */
package com.calrelix.pekallandroidutility.utility;

import android.os.Build;
import android.provider.Settings;

import com.calrelix.pekallandroidutility.Application.UtilApplication;

public class CommonDeviceInfo {

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * The system's id of this device (Settings.Secure.ANDROID_ID), not the app's own
     * UtilDeviceUUID.
     */
    public static String getDeviceUUID() {
        // ANDROID_ID is hexadecimal text set by the system. From Android 8 on, its value differs
        // for each app signing key.
        return Settings.Secure.getString(UtilApplication.getUtilApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }
}
