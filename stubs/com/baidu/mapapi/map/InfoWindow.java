package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for Baidu Map SDK's InfoWindow (the SDK can't be had here): a picture shown above a
 * position, lifted by yOffset pixels (negative is up), with a listener for taps on it.
 */
public class InfoWindow {

    final BitmapDescriptor mBitmapDescriptor;
    final LatLng mPosition;
    final int mYOffset;
    final OnInfoWindowClickListener mListener;

    public InfoWindow(BitmapDescriptor bd, LatLng position, int yOffset, OnInfoWindowClickListener listener) {
        mBitmapDescriptor = bd;
        mPosition = position;
        mYOffset = yOffset;
        mListener = listener;
    }

    Rect getScreenBounds(Projection projection) {
        Point p = projection.toScreenLocation(mPosition);
        Bitmap bitmap = mBitmapDescriptor.getBitmap();
        int bottom = p.y + mYOffset;
        return new Rect(p.x - bitmap.getWidth() / 2, bottom - bitmap.getHeight(),
                p.x - bitmap.getWidth() / 2 + bitmap.getWidth(), bottom);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick();
    }
}
