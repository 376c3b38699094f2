/*
 * Reads the running app's versionCode from the PackageManager, using the application that
 * UtilApplication returns.
 */
package com.calrelix.pekallandroidutility.utility;

import android.content.Context;
import android.content.pm.PackageManager;

import com.calrelix.pekallandroidutility.Application.UtilApplication;

public class CommonApplicationInfo {

    /**
     * The versionCode of the running app, or 0 when it cannot be read.
     */
    public static int getVersionCode() {
        Context context = UtilApplication.getUtilApplication();
        try {
            // Flags 0 asks for the basic PackageInfo only. The lookup is for the app's own package
            // name, and NameNotFoundException maps to 0.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
