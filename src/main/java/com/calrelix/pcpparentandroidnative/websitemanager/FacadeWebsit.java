/*
 * Builds the swipe menu that a swipe list shows for a row: createMenuCreator returns a creator
 * which, each time its create is called, appends two fixed-width buttons whose titles are captured
 * from the call, with the first title added before the second. dp2px converts density-independent
 * sizes to pixels using the application's display metrics and is used here for the button width.
 */
package com.calrelix.pcpparentandroidnative.websitemanager;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;

import com.calrelix.customview.swiplistview.swipemenu.bean.SwipeMenu;
import com.calrelix.customview.swiplistview.swipemenu.bean.SwipeMenuItem;
import com.calrelix.customview.swiplistview.swipemenu.interfaces.SwipeMenuCreator;
import com.calrelix.pekallandroidutility.Application.UtilApplication;

public class FacadeWebsit {

    /**
     *  滑动菜单按钮
     */
    public static SwipeMenuCreator createMenuCreator(final String pFirstTitle, final String pSecondTitle) {
        // Each call to create builds new item objects, so the menus never share an item, although
        // they all use the same captured titles.
        return new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {

                // Items are built on the application context rather than an activity, which is why
                // the creator can be made from a static method.
                SwipeMenuItem openItem = new SwipeMenuItem(UtilApplication.getUtilApplication());
                openItem.setBackground(new ColorDrawable(Color.rgb(0x66, 0xBB,
                        0x6A)));
                // set item width
                openItem.setWidth(dp2px(60));
                // set item title
                openItem.setTitle(pFirstTitle);
                // set item title fontsize
                openItem.setTitleSize(18);
                // set item title font color
                openItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(openItem);

                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(UtilApplication.getUtilApplication());

                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xEB,
                        0x4F, 0x1D)));

                // set item width
                deleteItem.setWidth(dp2px(60));

                //set item title
                deleteItem.setTitle(pSecondTitle);
                //set item title font size
                deleteItem.setTitleSize(18);
                // set item title font color
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
    }

    public static int dp2px(int dp) {
        // applyDimension multiplies dp by the screen density and the cast drops the fraction, for
        // example 60 dp at density 2.0 gives 120 px and at 1.33 gives 79.8, truncated to 79.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, UtilApplication.getUtilApplication().getResources().getDisplayMetrics());
    }
}
