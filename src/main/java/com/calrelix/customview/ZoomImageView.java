/*
 * Shows a drawable through an image matrix that fitImage resets to the largest uniform scale
 * fitting the view whenever the picture or the view size changes. Touches go first to a
 * ScaleGestureDetector, which multiplies the scale around the fingers' focus. Only when no pinch
 * is in progress do they reach a GestureDetector, which pans on scroll and turns a confirmed
 * single tap into performClick. Every change passes through applyMatrix, which pulls the picture
 * back so it stays centred or fills the view edge to edge.
 */
package com.calrelix.customview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView that shows its picture fitted and centred, zooms it with two fingers (up to
 * MAX_SCALE times the fitted size) and moves a zoomed picture with one finger. A single tap is a
 * click.
 */
public class ZoomImageView extends ImageView {

    private static final float MAX_SCALE = 4f;

    private Matrix mMatrix = new Matrix();
    /**
     * Scale of the fitted picture; zooming stays between it and MAX_SCALE times it.
     */
    private float mFitScale = 1f;
    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getCurrentScale();
                float factor = detector.getScaleFactor();
                // The wanted scale is clamped first, then only its ratio to the current scale is
                // posted. Example: fit 0.5, current 1.8 and factor 1.3 give 2.34, which is capped
                // at 2.0, so the ratio posted is 2.0 / 1.8.
                float target = Math.max(mFitScale, Math.min(scale * factor, mFitScale * MAX_SCALE));
                mMatrix.postScale(target / scale, target / scale, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                mMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitImage();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        // Without this check, the finger movements of a pinch would also be read as a scroll.
        if (!mScaleDetector.isInProgress()) {
            mGestureDetector.onTouchEvent(event);
        }
        // Every event is consumed so that the later moves of the gesture keep arriving.
        return true;
    }

    private void fitImage() {
        Drawable drawable = getDrawable();
        // Until layout gives the view a size and the drawable has a known size, there is nothing
        // to fit; onSizeChanged calls this again later.
        if (drawable == null || getWidth() == 0 || getHeight() == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        // The smaller ratio makes the whole picture fit. Example: 1000x500 in a 500x500 view gives
        // 0.5.
        mFitScale = Math.min((float) getWidth() / drawable.getIntrinsicWidth(),
                (float) getHeight() / drawable.getIntrinsicHeight());
        mMatrix.reset();
        mMatrix.postScale(mFitScale, mFitScale);
        applyMatrix();
    }

    private float getCurrentScale() {
        float[] values = new float[9];
        mMatrix.getValues(values);
        // The scale is always uniform, so the X entry alone gives it.
        return values[Matrix.MSCALE_X];
    }

    /**
     * Keeps the picture on screen: centred along a side where it is smaller than the view, and
     * with no gap at the edges where it is larger.
     */
    private void applyMatrix() {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            mMatrix.mapRect(rect);
            mMatrix.postTranslate(correction(rect.left, rect.right, getWidth()),
                    correction(rect.top, rect.bottom, getHeight()));
        }
        setImageMatrix(mMatrix);
    }

    private float correction(float start, float end, int viewSize) {
        float size = end - start;
        if (size <= viewSize) {
            // Example: a view 500 wide and a picture 300 wide spanning 50 to 350 give (500 - 300)
            // / 2 - 50 = 50, moving the picture to 100..400.
            return (viewSize - size) / 2 - start;
        }
        if (start > 0) {
            return -start;
        }
        if (end < viewSize) {
            return viewSize - end;
        }
        return 0;
    }
}
