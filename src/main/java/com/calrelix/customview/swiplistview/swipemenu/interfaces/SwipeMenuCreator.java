/*
 * Single-method callback that receives a SwipeMenu through create.
 */
package com.calrelix.customview.swiplistview.swipemenu.interfaces;

import com.calrelix.customview.swiplistview.swipemenu.bean.SwipeMenu;

public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
