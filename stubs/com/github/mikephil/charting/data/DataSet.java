package com.github.mikephil.charting.data;

import java.util.List;

/**
 * Stand-in for MPAndroidChart v2's DataSet (the library can't be had here): holds the entries it
 * is given, a label and one colour.
 */
public abstract class DataSet<T extends Entry> {

    private List<T> mYVals;
    private String mLabel;
    private int mColor = 0xFF8CEAFF;

    public DataSet(List<T> yVals, String label) {
        mYVals = yVals;
        mLabel = label;
    }

    public List<T> getYVals() {
        return mYVals;
    }

    public void setColor(int color) {
        mColor = color;
    }

    public int getColor() {
        return mColor;
    }
}
