package com.calrelix.customview.customwheelview.views;

/**
 * Listener told which item index of a wheel was clicked.
 */
public interface OnWheelClickedListener {
    /**
     * Callback method to be invoked when current item clicked
     * @param wheel the wheel view
     * @param itemIndex the index of clicked item
     */
    void onItemClicked( WheelView wheel, int itemIndex );
}
