/*
 * Lazily created single instance whose upgrade call opens the APK download screen from anywhere in
 * the app.
 */
package com.calrelix.pcpparentandroidnative.upgrade;

import android.content.Intent;

import com.calrelix.pekallandroidutility.Application.UtilApplication;

public class UpgradeHelper {

    private static UpgradeHelper upgradeHelper;
    private UpgradeHelper() {
    }

    public static UpgradeHelper getInstance() {
        if (upgradeHelper == null) {
            upgradeHelper = new UpgradeHelper();
        }
        return upgradeHelper;
    }

    public void upgrade() {
        Intent intent = new Intent(UtilApplication.getUtilApplication(), ActivityUpgradeLoading.class);
        // The application context is not an activity, so starting an activity from it needs the
        // new-task flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        UtilApplication.getUtilApplication().startActivity(intent);
    }
}
