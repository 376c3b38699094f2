package com.github.mikephil.charting.data;

import java.util.List;

/**
 * Stand-in for MPAndroidChart v2's ChartData (the library can't be had here): the x labels and
 * one data set.
 */
public abstract class ChartData<T extends DataSet<? extends Entry>> {

    private List<String> mXVals;
    private T mDataSet;

    public ChartData(List<String> xVals, T dataSet) {
        mXVals = xVals;
        mDataSet = dataSet;
    }

    public List<String> getXVals() {
        return mXVals;
    }

    /**
     * The stand-in holds a single data set, at index 0.
     */
    public T getDataSetByIndex(int index) {
        return index == 0 ? mDataSet : null;
    }
}
