package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for Baidu Map SDK's CircleOptions (the SDK can't be had here): only the setters this app
 * calls.
 */
public final class CircleOptions extends OverlayOptions {

    private LatLng mCenter;
    private int mRadius;
    private int mFillColor = 0xFF000000;
    private Stroke mStroke = new Stroke(5, 0xFF000000);

    public CircleOptions center(LatLng center) {
        mCenter = center;
        return this;
    }

    public CircleOptions radius(int radius) {
        mRadius = radius;
        return this;
    }

    public CircleOptions fillColor(int color) {
        mFillColor = color;
        return this;
    }

    public CircleOptions stroke(Stroke stroke) {
        mStroke = stroke;
        return this;
    }

    @Override
    Overlay getOverlay() {
        Circle circle = new Circle();
        circle.mCenter = mCenter;
        circle.mRadius = mRadius;
        circle.mFillColor = mFillColor;
        circle.mStroke = mStroke;
        return circle;
    }
}
