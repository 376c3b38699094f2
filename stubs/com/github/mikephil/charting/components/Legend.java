package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart v2's Legend (the library can't be had here). The settings are kept;
 * the plain drawing writes each label beside its value instead of a separate legend.
 */
public class Legend {

    public enum LegendPosition {
        RIGHT_OF_CHART
    }

    private float mFormSize = 8f;
    private LegendPosition mPosition = LegendPosition.RIGHT_OF_CHART;
    private int mTextColor = 0xFF000000;

    public void setFormSize(float size) {
        mFormSize = size;
    }

    public void setPosition(LegendPosition position) {
        mPosition = position;
    }

    public void setTextColor(int color) {
        mTextColor = color;
    }
}
