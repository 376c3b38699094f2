/*
 * Reports a tap on a swipe menu item, with position, menu and item index.
 */
package com.calrelix.customview.swiplistview.swipemenu.interfaces;

import com.calrelix.customview.swiplistview.swipemenu.bean.SwipeMenu;

public interface OnMenuItemClickListener {
    void onMenuItemClick( int position, SwipeMenu menu, int index );
}
