package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Stand-in for MPAndroidChart v2's BarChart (the library can't be had here). Draws one bar per
 * entry, scaled to the largest value, with the value above it and its x label below.
 */
public class BarChart extends Chart<BarData> {

    private final DecimalFormat mFormat = new DecimalFormat("0.##");

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Only the first data set is drawn, with no axes, grid lines or legend, unlike
        // MPAndroidChart, which draws every data set with axes and a legend by default.
        if (mData == null || mData.getDataSetByIndex(0) == null) {
            return;
        }
        BarDataSet set = mData.getDataSetByIndex(0);
        List<BarEntry> entries = set.getYVals();
        List<String> labels = mData.getXVals();
        int count = Math.max(entries.size(), labels == null ? 0 : labels.size());
        if (count == 0) {
            return;
        }
        float max = 0;
        for (BarEntry e : entries) {
            max = Math.max(max, e.getVal());
        }
        float line = mTextPaint.getFontSpacing();
        float left = getPaddingLeft();
        float top = getPaddingTop() + line;
        float bottom = getHeight() - getPaddingBottom() - line * 2;
        float slot = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) count;
        mShapePaint.setColor(set.getColor());
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < count; i++) {
            float centre = left + slot * i + slot / 2;
            if (labels != null && i < labels.size()) {
                canvas.drawText(labels.get(i), centre, bottom + line, mTextPaint);
            }
        }
        for (BarEntry e : entries) {
            float centre = left + slot * e.getXIndex() + slot / 2;
            float barTop = max > 0 ? bottom - (bottom - top) * e.getVal() / max : bottom;
            canvas.drawRect(centre - slot / 4, barTop, centre + slot / 4, bottom, mShapePaint);
            canvas.drawText(mFormat.format(e.getVal()), centre, barTop - mTextPaint.descent(), mTextPaint);
        }
        mTextPaint.setTextAlign(Paint.Align.LEFT);
    }
}
