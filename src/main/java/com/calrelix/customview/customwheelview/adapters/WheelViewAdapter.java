package com.calrelix.customview.customwheelview.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies views for a wheel by position, plus a view for an empty slot. It also lets data set
 * observers be added and removed.
 */
public interface WheelViewAdapter {
    // Get the number of items in the wheel
    int getItemsCount();

    // Get a view for the item in position
    View getItem(int position, View convertView, ViewGroup parent);

    // Get an empty item view
    View getEmptyItem( View convertView, ViewGroup parent );

    void registerDataSetObserver(DataSetObserver observer);

    void unregisterDataSetObserver(DataSetObserver observer);

}
