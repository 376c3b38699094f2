/*
 * Holds a row's menu buttons and its view type. Builders append items, and SwipeMenuView later
 * turns each item, in list order, into one button.
 */
package com.calrelix.customview.swiplistview.swipemenu.bean;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The menu items of one list row, in the order they were added. That order is the index passed to
 * OnMenuItemClickListener. viewType is the row's adapter view type, so a SwipeMenuCreator can
 * build different menus for different rows.
 */
public class SwipeMenu {

    private Context mContext;
    /**
     * getMenuItems returns this list itself. Items added after a SwipeMenuView is built still land
     * here, but that view does not show them.
     */
    private List<SwipeMenuItem> mItems = new ArrayList<>();
    /**
     * Stays 0 until setViewType is called.
     */
    private int mViewType;

    public SwipeMenu(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public void addMenuItem(SwipeMenuItem item) {
        mItems.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return mItems;
    }

    public int getViewType() {
        return mViewType;
    }

    public void setViewType(int viewType) {
        mViewType = viewType;
    }
}
