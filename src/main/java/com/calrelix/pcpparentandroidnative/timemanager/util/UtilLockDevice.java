/*
 * Helpers for the lock-device screens. They build a swipe menu with edit and delete buttons for
 * list rows, convert dp to pixels, make zero-padded number lists for time pickers, and turn a
 * comma-separated list of day codes into display labels. Most of them read resources through
 * UtilApplication's application instance. createMenuCreator also uses the passed context for the
 * edit button's colour. formatRepeatDays relies on two string arrays whose positions match one to
 * one.
 */
package com.calrelix.pcpparentandroidnative.timemanager.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;

import com.calrelix.customview.swiplistview.swipemenu.bean.SwipeMenu;
import com.calrelix.customview.swiplistview.swipemenu.bean.SwipeMenuItem;
import com.calrelix.customview.swiplistview.swipemenu.interfaces.SwipeMenuCreator;
import com.calrelix.pcpparentandroidnative.timemanager.R;
import com.calrelix.pekallandroidutility.Application.UtilApplication;

import java.util.ArrayList;

/**
 * Holds no state; every member is static.
 */
public class UtilLockDevice
{

    /**
     * 创建列表项内的滑动菜单.
     * 
     * @param pContext 用于读取菜单颜色
     * @return 菜单创建器
     */
    public static SwipeMenuCreator createMenuCreator(final Context pContext)
    {
        // pContext is captured by the anonymous creator and read each time create runs, so the
        // creator keeps a reference to that context.
        return new SwipeMenuCreator()
        {
            // Each call adds the same two items, edit and then delete, each 60 dp wide with an
            // 18-size white title; only the background differs.
            @Override
            public void create(SwipeMenu menu)
            {

                // create "edit" item

                SwipeMenuItem editeItem = new SwipeMenuItem(UtilApplication.getUtilApplication());
                // set item background
                editeItem.setBackground(new ColorDrawable(pContext.getResources().getColor(R.color.lock_device_menu_blue_color)));
                // set item width
                editeItem.setWidth((dp2px(60)));
                // set item title
                editeItem.setTitle(UtilApplication.getUtilApplication().getResources()
                    .getString(R.string.lock_device_edit_btn_text));
                // set item title fontsize
                editeItem.setTitleSize(18);
                // set item title font color
                editeItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(editeItem);

                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(UtilApplication.getUtilApplication());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
                // set item width
                deleteItem.setWidth((dp2px(60)));
                // set item title
                deleteItem.setTitle(UtilApplication.getUtilApplication().getResources()
                    .getString(R.string.lock_device_delete_btn_text));
                // set item title fontsize
                deleteItem.setTitleSize(18);
                // set item title font color
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
    }

    /**
     * 屏幕密度像素转换.
     * 
     * 
     * dp = (px * 160) / dpi
     * 
     * px = (dp * dpi) / 160
     * @param dp
     * @return 像素
     */
    public static int dp2px(int dp)
    {
        // applyDimension multiplies dp by the display density and the cast truncates, e.g. at
        // density 2.75, 60 dp gives 165 and 15 dp gives 41.25, which becomes 41.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, UtilApplication.getUtilApplication()
            .getResources().getDisplayMetrics());
    }

    /**
     * 初始化时间选择控件数据.
     *
     * @param pNumbers 数据总数
     * @return 两位数字的时间列表
     */
    public static ArrayList<String> initTimeSelector(int pNumbers)
    {
        // Yields the values 0 to pNumbers - 1, with one-digit values padded: 24 gives "00" to
        // "23", 60 gives "00" to "59", and zero or a negative count gives an empty list.
        ArrayList<String> timeList = new ArrayList<String>();
        for (int i = 0; i < pNumbers; i++)
        {
            if (i < 10)
            {
                timeList.add("0" + i);
            }
            else
            {
                timeList.add("" + i);
            }
        }
        return timeList;
    }

    /**
     * 重复日期显示格式化.
     * 
     * @param pRepeateDays 以英文逗号分隔的日期
     * @return 以顿号分隔的日期名称
     */
    public static String formatRepeatDays(Context pContext, String pRepeateDays)
    {
        // Splits on commas, e.g. "1,3" gives the codes "1" and "3", each looked up on its own.
        String[] days = pRepeateDays.split(",");
        String[] daysLabel = pContext.getResources().getStringArray(R.array.time_manage_repeat_label);
        String[] daysIndex = pContext.getResources().getStringArray(R.array.time_manage_repeat_index);
        String formatDays = "";
        // Copied into a list so indexOf can find a code's position in the index array; the label
        // at that same position in the label array is used. Every code must appear in the index
        // array, because a missing one gives -1 and the array lookup throws.
        ArrayList<String> indexs = new ArrayList<>();
        for (String index : daysIndex)
        {
            indexs.add(index);
        }
        for (int i = 0; i < days.length; i++)
        {
            // The first label has no separator and each later one is prefixed with "、", so codes
            // whose labels are A and B give "A、B".
            if (i == 0)
            {
                formatDays = formatDays + daysLabel[indexs.indexOf(days[i])];
            }
            else
            {
                formatDays = formatDays + "、" + daysLabel[indexs.indexOf(days[i])];
            }
        }
        return formatDays;
    }
}
