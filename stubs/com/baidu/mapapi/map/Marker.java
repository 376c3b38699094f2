package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for Baidu Map SDK's Marker (the SDK can't be had here): an icon whose bottom centre
 * stands on a position.
 */
public final class Marker extends Overlay {

    private static final int DEFAULT_SIZE = 24;

    LatLng mPosition;
    BitmapDescriptor mIcon;

    public LatLng getPosition() {
        return mPosition;
    }

    public BitmapDescriptor getIcon() {
        return mIcon;
    }

    /** Where the icon is drawn on the view; a tap inside it is a tap on this marker. */
    Rect getScreenBounds(Projection projection) {
        Point p = projection.toScreenLocation(mPosition);
        Bitmap bitmap = mIcon == null ? null : mIcon.getBitmap();
        int w = bitmap == null ? DEFAULT_SIZE : bitmap.getWidth();
        int h = bitmap == null ? DEFAULT_SIZE : bitmap.getHeight();
        return new Rect(p.x - w / 2, p.y - h, p.x - w / 2 + w, p.y);
    }

    @Override
    void draw(Canvas canvas, Projection projection, Paint paint) {
        Rect r = getScreenBounds(projection);
        Bitmap bitmap = mIcon == null ? null : mIcon.getBitmap();
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, r.left, r.top, paint);
        } else {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xFFE53935);
            canvas.drawCircle(r.centerX(), r.centerY(), r.width() / 2f, paint);
        }
    }
}
