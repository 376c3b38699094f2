package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for Baidu Map SDK's Circle (the SDK can't be had here): a filled circle of a radius in
 * metres around a centre.
 */
public final class Circle extends Overlay {

    LatLng mCenter;
    int mRadius;
    int mFillColor;
    Stroke mStroke;

    public LatLng getCenter() {
        return mCenter;
    }

    public int getRadius() {
        return mRadius;
    }

    @Override
    void draw(Canvas canvas, Projection projection, Paint paint) {
        Point c = projection.toScreenLocation(mCenter);
        float r = (float) projection.metersToPixels(mRadius, mCenter.latitude);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(mFillColor);
        canvas.drawCircle(c.x, c.y, r, paint);
        if (mStroke != null) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(mStroke.strokeWidth);
            paint.setColor(mStroke.color);
            canvas.drawCircle(c.x, c.y, r, paint);
        }
    }
}
