/*
 * Positions are taken as plain degrees on Web Mercator, while the SDK's LatLng values are in
 * Baidu's BD-09 system, so these pixels need not match the SDK's.
 */
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for Baidu Map SDK's Projection (the SDK can't be had here): converts between map
 * positions and view pixels with the Web Mercator projection (256-pixel world at zoom 0), the
 * map's centre at the middle of the view.
 */
public final class Projection {

    private static final double EARTH_CIRCUMFERENCE = 40075016.686;

    private final double mCenterX;
    private final double mCenterY;
    private final float mZoom;
    private final int mWidth;
    private final int mHeight;

    Projection(MapStatus status, int width, int height) {
        mZoom = status.zoom;
        mCenterX = worldX(status.target.longitude, mZoom);
        mCenterY = worldY(status.target.latitude, mZoom);
        mWidth = width;
        mHeight = height;
    }

    static double worldX(double longitude, float zoom) {
        return (longitude + 180) / 360 * 256 * Math.pow(2, zoom);
    }

    static double worldY(double latitude, float zoom) {
        double sin = Math.sin(Math.toRadians(latitude));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * 256 * Math.pow(2, zoom);
    }

    double metersToPixels(double meters, double latitude) {
        double metersPerPixel = EARTH_CIRCUMFERENCE * Math.cos(Math.toRadians(latitude)) / (256 * Math.pow(2, mZoom));
        return meters / metersPerPixel;
    }

    public Point toScreenLocation(LatLng location) {
        long x = Math.round(worldX(location.longitude, mZoom) - mCenterX + mWidth / 2.0);
        long y = Math.round(worldY(location.latitude, mZoom) - mCenterY + mHeight / 2.0);
        return new Point((int) x, (int) y);
    }

    public LatLng fromScreenLocation(Point point) {
        double scale = 256 * Math.pow(2, mZoom);
        double x = point.x - mWidth / 2.0 + mCenterX;
        double y = point.y - mHeight / 2.0 + mCenterY;
        double longitude = x / scale * 360 - 180;
        double n = Math.PI - 2 * Math.PI * y / scale;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(n)));
        return new LatLng(latitude, longitude);
    }
}
