package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

/**
 * Stand-in for Baidu Map SDK's Polyline (the SDK can't be had here): a line through points, solid
 * or dotted.
 */
public final class Polyline extends Overlay {

    List<LatLng> mPoints;
    int mWidth;
    int mColor;
    boolean mDottedLine;

    public List<LatLng> getPoints() {
        return mPoints;
    }

    public boolean isDottedLine() {
        return mDottedLine;
    }

    @Override
    void draw(Canvas canvas, Projection projection, Paint paint) {
        Path path = new Path();
        for (int i = 0; i < mPoints.size(); i++) {
            Point p = projection.toScreenLocation(mPoints.get(i));
            if (i == 0) {
                path.moveTo(p.x, p.y);
            } else {
                path.lineTo(p.x, p.y);
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(mWidth);
        paint.setColor(mColor);
        paint.setPathEffect(mDottedLine ? new DashPathEffect(new float[]{mWidth * 2, mWidth * 2}, 0) : null);
        canvas.drawPath(path, paint);
        paint.setPathEffect(null);
    }
}
