package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;

/**
 * Stand-in for Baidu Map SDK's Overlay (the SDK can't be had here): something added to a BaiduMap,
 * with the extra info it was given; it draws itself plainly on the stand-in MapView.
 */
public abstract class Overlay {

    BaiduMap mMap;
    Bundle mExtraInfo;

    public Bundle getExtraInfo() {
        return mExtraInfo;
    }

    public void remove() {
        if (mMap != null) {
            mMap.removeOverlay(this);
        }
    }

    abstract void draw(Canvas canvas, Projection projection, Paint paint);
}
