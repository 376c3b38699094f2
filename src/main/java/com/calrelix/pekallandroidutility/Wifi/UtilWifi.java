/*
 * Answers whether the device has a usable network, asking the ConnectivityManager of the running
 * application.
 */
package com.calrelix.pekallandroidutility.Wifi;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.calrelix.pekallandroidutility.Application.UtilApplication;

public class UtilWifi {

    /**
     * True when the device has a connected network of any kind (not only Wi-Fi).
     */
    public static boolean isNetworkConnected() {
        ConnectivityManager manager = (ConnectivityManager) UtilApplication.getUtilApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, for example in airplane
        // mode, and the null check turns that into false.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
