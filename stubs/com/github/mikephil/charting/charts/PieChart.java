package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Stand-in for MPAndroidChart v2's PieChart (the library can't be had here). Instead of slices it
 * draws one row per entry: its label, a bar as long as its share and the value (as a percentage
 * of the sum when setUsePercentValues(true)). Tapping a row selects that entry. The hole, rotation
 * and centre-text settings are kept but not drawn.
 */
public class PieChart extends Chart<PieData> {

    private final Legend mLegend = new Legend();
    private final DecimalFormat mFormat = new DecimalFormat("0.#");
    private OnChartValueSelectedListener mSelectionListener;
    private boolean mUsePercentValues;
    private float mHoleRadius;
    private float mTransparentCircleRadius;
    private boolean mDrawCenterText;
    private boolean mDrawHole;
    private float mRotationAngle;
    private boolean mRotationEnabled;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHoleRadius(float percent) {
        mHoleRadius = percent;
    }

    public void setTransparentCircleRadius(float percent) {
        mTransparentCircleRadius = percent;
    }

    public void setDrawCenterText(boolean enabled) {
        mDrawCenterText = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    public void setRotationAngle(float angle) {
        mRotationAngle = angle;
    }

    public void setRotationEnabled(boolean enabled) {
        mRotationEnabled = enabled;
    }

    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
        invalidate();
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
        mSelectionListener = l;
    }

    private float sum(List<Entry> entries) {
        float sum = 0;
        for (Entry e : entries) {
            sum += e.getVal();
        }
        return sum;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || mData.getDataSetByIndex(0) == null) {
            return;
        }
        PieDataSet set = mData.getDataSetByIndex(0);
        List<Entry> entries = set.getYVals();
        List<String> labels = mData.getXVals();
        float sum = sum(entries);
        float line = mTextPaint.getFontSpacing() * 1.5f;
        float left = getPaddingLeft();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        mShapePaint.setColor(set.getColor());
        for (int i = 0; i < entries.size(); i++) {
            Entry e = entries.get(i);
            float y = getPaddingTop() + line * (i + 1);
            String label = labels != null && e.getXIndex() < labels.size() ? labels.get(e.getXIndex()) : "";
            float share = sum > 0 ? e.getVal() / sum : 0;
            String value = mUsePercentValues ? mFormat.format(share * 100) + "%" : mFormat.format(e.getVal());
            canvas.drawRect(left + width / 3, y - line / 2, left + width / 3 + width / 3 * share, y, mShapePaint);
            canvas.drawText(label, left, y, mTextPaint);
            canvas.drawText(value, left + width * 2 / 3 + line / 2, y, mTextPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && mData != null && mData.getDataSetByIndex(0) != null
                && mSelectionListener != null) {
            List<Entry> entries = mData.getDataSetByIndex(0).getYVals();
            float line = mTextPaint.getFontSpacing() * 1.5f;
            // Rows are line tall from the top padding, as in onDraw, so a tap below the last row
            // reports nothing selected; MPAndroidChart picks a slice by its angle around the
            // centre instead.
            int row = (int) ((event.getY() - getPaddingTop()) / line);
            if (row >= 0 && row < entries.size()) {
                // The entry is reported but not highlighted on screen, unlike MPAndroidChart,
                // which shifts the selected slice outward.
                mSelectionListener.onValueSelected(entries.get(row), 0, new Highlight(entries.get(row).getXIndex(), 0));
            } else {
                mSelectionListener.onNothingSelected();
            }
        }
        return true;
    }
}
