package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for Baidu Map SDK's PoiInfo (the SDK can't be had here): one place found by a search.
 */
public class PoiInfo {

    public String name;
    public String address;
    public LatLng location;
}
