package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for Baidu Map SDK's MapPoi (the SDK can't be had here): a labelled place on the base map.
 * The stand-in map draws no base map, so it has no such labels to tap.
 */
public final class MapPoi {

    String mName;
    LatLng mPosition;

    public String getName() {
        return mName;
    }

    public LatLng getPosition() {
        return mPosition;
    }
}
