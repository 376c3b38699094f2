package com.calrelix.customview.customwheelview.views;

/**
 * Text adapter: items are strings fetched by index, with a maximum display length.
 */
public interface WheelAdapter {
    // Get items count
    int getItemsCount();

    // Get a item
    String getItem(int index);

    // Get maximum length of text item. This length means the max text length will be shown on view.
    int getMaximumLength();

}
