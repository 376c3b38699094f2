package com.baidu.location;

/**
 * Stand-in for Baidu Location SDK's LocationClientOption (the SDK can't be had here): only the
 * setters this app calls. The coordinate type is kept but not applied: the stand-in reports the
 * platform's coordinates as they are.
 */
public class LocationClientOption {

    boolean mIsNeedAddress;
    int mScanSpan;

    public void setIsNeedAddress(boolean isNeedAddress) {
        mIsNeedAddress = isNeedAddress;
    }

    /**
     * Ignored here; in the SDK this lets the client use GPS.
     */
    public void setOpenGps(boolean openGps) {
    }

    public void setCoorType(String coorType) {
    }

    public void setScanSpan(int scanSpan) {
        mScanSpan = scanSpan;
    }
}
