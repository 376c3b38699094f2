package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.data.ChartData;

/**
 * Stand-in for MPAndroidChart v2's Chart (the library can't be had here). It is a plain View that
 * holds the data it is given and draws it plainly (see the subclasses), so the screen shows the
 * numbers the caller computed.
 */
public abstract class Chart<T extends ChartData<?>> extends View {

    protected T mData;
    protected String mDescription = "";
    protected Paint mTextPaint;
    protected Paint mShapePaint;

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(0xFF333333);
        mTextPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        mShapePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public void setDescription(String desc) {
        mDescription = desc;
        invalidate();
    }

    public void setData(T data) {
        mData = data;
        invalidate();
    }

    public T getData() {
        return mData;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mDescription != null && mDescription.length() > 0) {
            // Written at the bottom left and blank until set, whereas MPAndroidChart v2 writes
            // "Description" at the bottom right by default.
            canvas.drawText(mDescription, getPaddingLeft(), getHeight() - getPaddingBottom() - mTextPaint.descent(), mTextPaint);
        }
    }
}
