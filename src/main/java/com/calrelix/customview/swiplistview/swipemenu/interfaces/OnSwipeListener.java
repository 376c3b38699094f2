/*
 * Pair of callbacks for when a swipe starts and ends at a position.
 */
package com.calrelix.customview.swiplistview.swipemenu.interfaces;

public interface OnSwipeListener {
    void onSwipeStart( int position );

    void onSwipeEnd( int position );
}
