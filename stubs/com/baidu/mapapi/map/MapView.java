package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Stand-in for Baidu Map SDK's MapView (the SDK can't be had here): a plain view with no base map.
 * It draws the overlays and the info window that its BaiduMap keeps on a plain background, follows
 * a drag, and hands a tap to its BaiduMap. The map counts as loaded once the view has a size.
 */
public final class MapView extends View {

    private final BaiduMap mBaiduMap = new BaiduMap(this);
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mLoaded;
    private boolean mDragging;
    private float mDownX, mDownY, mLastX, mLastY;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final BaiduMap getMap() {
        return mBaiduMap;
    }

    /**
     * Empty in this stub, unlike the SDK's MapView, which pauses its map drawing here; onResume
     * below does nothing either, where the SDK resumes drawing.
     */
    public final void onPause() {
    }

    public final void onResume() {
    }

    public final void onDestroy() {
        mBaiduMap.clear();
    }

    /** The stand-in draws no zoom controls. */
    public final void setZoomControlsPosition(Point point) {
    }

    /** The stand-in draws no scale bar. */
    public final void setScaleControlPosition(Point point) {
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (!mLoaded && w > 0 && h > 0) {
            mLoaded = true;
            post(new Runnable() {
                @Override
                public void run() {
                    mBaiduMap.onMapLoaded();
                }
            });
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(0xFFEFEBE2);
        mBaiduMap.draw(canvas, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // Only one-finger drags and taps are handled, so a pinch changes no zoom in this stub,
        // unlike the SDK's map, which zooms on a pinch.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = x;
                mDownY = mLastY = y;
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.abs(x - mDownX) > slop || Math.abs(y - mDownY) > slop) {
                    mDragging = true;
                }
                if (mDragging) {
                    mBaiduMap.scrollBy(x - mLastX, y - mLastY);
                }
                mLastX = x;
                mLastY = y;
                return true;
            case MotionEvent.ACTION_UP:
                if (!mDragging) {
                    performClick();
                    mBaiduMap.onTap(Math.round(x), Math.round(y));
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
