/*
 * Carries the look of one menu button. SwipeMenuView reads every field once, when it creates the
 * button's TextView, so later changes do not reach an existing button.
 */
package com.calrelix.customview.swiplistview.swipemenu.bean;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * One button of a row's swipe menu: a title on a background, with a fixed width in pixels.
 */
public class SwipeMenuItem {

    private Context mContext;
    private String title;
    private int titleSize;
    /**
     * Passed unchanged to TextView.setTextColor, so it is a color value and not a resource id. The
     * default 0 makes the text fully transparent.
     */
    private int titleColor;
    private Drawable background;
    /**
     * Becomes the button's layout width. With no padding, the sum of all widths is the menu width
     * that SwipeMenuLayout scrolls to.
     */
    private int width;

    public SwipeMenuItem(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * @return the title size in sp
     */
    public int getTitleSize() {
        return titleSize;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public Drawable getBackground() {
        return background;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    /**
     * @return the width in pixels
     */
    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
