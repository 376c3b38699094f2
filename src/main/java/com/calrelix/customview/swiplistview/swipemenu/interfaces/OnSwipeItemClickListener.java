/*
 * Callback for a tap inside a swipe menu view, given that view, its menu and the tapped item's
 * index.
 */
package com.calrelix.customview.swiplistview.swipemenu.interfaces;

import com.calrelix.customview.swiplistview.swipemenu.bean.SwipeMenu;
import com.calrelix.customview.swiplistview.swipemenu.view.SwipeMenuView;

public interface OnSwipeItemClickListener {
    void onItemClick(SwipeMenuView view, SwipeMenu menu, int index);
}
