package com.baidu.location;

/**
 * Stand-in for Baidu Location SDK's BDLocation (the SDK can't be had here): one fix. As in the SDK,
 * a failed fix is still a BDLocation, with type TypeCriteriaException and coordinates 4.9E-324.
 */
public class BDLocation {

    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkLocation = 161;

    int mLocType = TypeCriteriaException;
    double mLatitude = Double.MIN_VALUE;
    double mLongitude = Double.MIN_VALUE;
    String mCity;
    String mAddrStr;

    public int getLocType() {
        return mLocType;
    }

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
