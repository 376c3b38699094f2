package com.baidu.mapapi;

import android.content.Context;

/**
 * Stand-in for Baidu Map SDK's SDKInitializer (the SDK can't be had here): only the member this app
 * calls. It keeps the application context, which the map stand-ins use for resources, the platform
 * geocoder and the platform's location.
 */
public class SDKInitializer {

    private static Context sContext;

    /**
     * Only keeps the application context, whereas the SDK's initialize also sets up the SDK
     * itself.
     */
    public static void initialize(Context context) {
        sContext = context.getApplicationContext();
    }

    /** The context handed to initialize (used by the other stand-ins, not by the app). */
    public static Context getContext() {
        return sContext;
    }
}
