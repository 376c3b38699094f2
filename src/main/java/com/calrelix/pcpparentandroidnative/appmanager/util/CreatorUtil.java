/*
 * Builds swipe menus for the app list rows, one item per row chosen by the row's view type.
 * Black-list rows, audit or not, get an accept item, and white-list rows get a refuse item. Both
 * items use the UtilApplication context, a width of 55 dp converted to pixels, and a white title
 * at size 16.
 */
package com.calrelix.pcpparentandroidnative.appmanager.util;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;

import com.calrelix.customview.swiplistview.swipemenu.bean.SwipeMenu;
import com.calrelix.customview.swiplistview.swipemenu.bean.SwipeMenuItem;
import com.calrelix.customview.swiplistview.swipemenu.interfaces.SwipeMenuCreator;
import com.calrelix.pcpparentandroidnative.appmanager.R;
import com.calrelix.pcpparentandroidnative.appmanager.adapter.AppListAdapter;
import com.calrelix.pekallandroidutility.Application.UtilApplication;

public class CreatorUtil {

    /**
     * 创建菜单
     */
    public static SwipeMenuCreator createMenuCreator() {
        // Each call returns a new creator. The menu's view type is compared with AppListAdapter's
        // constants, and any other value adds no item.
        return new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                switch (menu.getViewType()) {
                    case AppListAdapter.TYPE_AUDIT_BLACK:
                    case AppListAdapter.TYPE_BLACK:
                        menu.addMenuItem(createAcceptMenue());
                        break;
                    case AppListAdapter.TYPE_AUDIT_WHITE:
                    case AppListAdapter.TYPE_WHITE:
                        menu.addMenuItem(createRefuseMenue());
                        break;
                }
            }
        };
    }

    /**
     * Only the background color and the title string differ from the accept item.
     */
    private static SwipeMenuItem createRefuseMenue() {
        SwipeMenuItem openItem = new SwipeMenuItem(UtilApplication.getUtilApplication());
        openItem.setBackground(new ColorDrawable(Color.parseColor("#ff5722")));
        openItem.setWidth(dp2px(55));
        openItem.setTitle(UtilApplication.getUtilApplication().getResources().getString(R.string.refuse));
        openItem.setTitleSize(16);
        openItem.setTitleColor(Color.WHITE);
        return openItem;
    }

    private static SwipeMenuItem createAcceptMenue() {
        SwipeMenuItem openItem = new SwipeMenuItem(UtilApplication.getUtilApplication());
        openItem.setBackground(new ColorDrawable(Color.parseColor("#66bb6a")));
        openItem.setWidth(dp2px(55));
        openItem.setTitle(UtilApplication.getUtilApplication().getResources().getString(R.string.accept));
        openItem.setTitleSize(16);
        openItem.setTitleColor(Color.WHITE);
        return openItem;
    }

    /**
     * Scales by the current display density and truncates to int. For example, at density 2.0, 55
     * dp gives 110 px.
     */
    public static int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, UtilApplication.getUtilApplication().getResources().getDisplayMetrics());
    }
}
