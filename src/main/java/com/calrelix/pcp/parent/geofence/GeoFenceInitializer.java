/*
 * Initializes the Baidu Maps SDK with the given Application so its map features can be used
 * afterwards.
 */
package com.calrelix.pcp.parent.geofence;

import android.app.Application;

import com.baidu.mapapi.SDKInitializer;

public class GeoFenceInitializer {

    public static void init(Application app) {
        SDKInitializer.initialize(app);
    }
}
