package com.calrelix.customview.customwheelview.views;

/**
 * Listener for the start and the end of a wheel's scrolling.
 */
public interface OnWheelScrollListener {
    // Callback method to be invoked when scrolling started.
    void onScrollingStarted(WheelView wheel);

    // Callback method to be invoked when scrolling ended.
    void onScrollingFinished(WheelView wheel);
}
