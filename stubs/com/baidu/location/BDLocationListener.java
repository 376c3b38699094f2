package com.baidu.location;

/**
 * Stand-in for Baidu Location SDK's BDLocationListener (the SDK can't be had here).
 */
public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
