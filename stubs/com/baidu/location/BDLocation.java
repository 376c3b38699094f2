/*
 * Has only four getters; the SDK's BDLocation also has getLocType, which tells a failed fix apart.
 */
package com.baidu.location;

/**
 * Stand-in for Baidu Location SDK's BDLocation (the SDK can't be had here): one fix. As in the SDK,
 * a failed fix is still a BDLocation, with coordinates 4.9E-324.
 */
public class BDLocation {

    double mLatitude = Double.MIN_VALUE;
    double mLongitude = Double.MIN_VALUE;
    String mCity;
    String mAddrStr;

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public String getCity() {
        return mCity;
    }

    public String getAddrStr() {
        return mAddrStr;
    }
}
