package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for Baidu Map SDK's MarkerOptions (the SDK can't be had here): only the setters this app
 * calls.
 */
public final class MarkerOptions extends OverlayOptions {

    private LatLng mPosition;
    private BitmapDescriptor mIcon;
    private Bundle mExtraInfo;

    public MarkerOptions position(LatLng position) {
        mPosition = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        mIcon = icon;
        return this;
    }

    /** The stand-in map is flat, so perspective changes nothing. */
    public MarkerOptions perspective(boolean perspective) {
        return this;
    }

    public MarkerOptions extraInfo(Bundle extraInfo) {
        mExtraInfo = extraInfo;
        return this;
    }

    @Override
    Overlay getOverlay() {
        Marker marker = new Marker();
        marker.mPosition = mPosition;
        marker.mIcon = mIcon;
        marker.mExtraInfo = mExtraInfo;
        return marker;
    }
}
