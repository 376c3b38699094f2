package com.baidu.mapapi.search.core;

/**
 * Stand-in for Baidu Map SDK's CityInfo (the SDK can't be had here): a city where a search found
 * results.
 */
public class CityInfo {

    public String city;
}
