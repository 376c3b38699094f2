package com.github.mikephil.charting.data;

/**
 * Stand-in for MPAndroidChart v2's BarEntry (the library can't be had here).
 */
public class BarEntry extends Entry {

    public BarEntry(float val, int xIndex) {
        super(val, xIndex);
    }
}
