package com.github.mikephil.charting.highlight;

/**
 * Stand-in for MPAndroidChart v2's Highlight (the library can't be had here): which entry was
 * picked.
 */
public class Highlight {

    private int mXIndex;
    private int mDataSetIndex;

    public Highlight(int xIndex, int dataSetIndex) {
        mXIndex = xIndex;
        mDataSetIndex = dataSetIndex;
    }
}
