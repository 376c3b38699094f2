package com.github.mikephil.charting.data;

/**
 * Stand-in for MPAndroidChart v2's Entry (the library can't be had here): one value at an x index.
 */
public class Entry {

    private float mVal;
    private int mXIndex;

    public Entry(float val, int xIndex) {
        mVal = val;
        mXIndex = xIndex;
    }

    public float getVal() {
        return mVal;
    }

    public int getXIndex() {
        return mXIndex;
    }
}
