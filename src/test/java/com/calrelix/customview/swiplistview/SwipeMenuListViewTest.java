package com.calrelix.customview.swiplistview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ArrayAdapter;

import com.calrelix.customview.swiplistview.swipemenu.bean.SwipeMenu;
import com.calrelix.customview.swiplistview.swipemenu.bean.SwipeMenuItem;
import com.calrelix.customview.swiplistview.swipemenu.interfaces.OnMenuItemClickListener;
import com.calrelix.customview.swiplistview.swipemenu.interfaces.SwipeMenuCreator;
import com.calrelix.customview.swiplistview.swipemenu.view.SwipeMenuLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SwipeMenuListViewTest {

    private int mPosition = -1;
    private int mIndex = -1;
    private SwipeMenu mMenu;

    /**
     * The creator is set after the adapter, as the time list does; a tap on the second button of
     * row 2 reports row 2, index 1 and that row's menu.
     */
    @Test
    public void menuItemClickReportsRowAndIndex() {
        final Context context = RuntimeEnvironment.getApplication();
        SwipeMenuListView listView = new SwipeMenuListView(context);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1,
                new String[]{"a", "b", "c"}));
        listView.setMenuCreator(new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                for (String title : new String[]{"edit", "delete"}) {
                    SwipeMenuItem item = new SwipeMenuItem(context);
                    item.setBackground(new ColorDrawable(Color.RED));
                    item.setWidth(100);
                    item.setTitle(title);
                    menu.addMenuItem(item);
                }
            }
        });
        listView.setOnMenuItemClickListener(new OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                mPosition = position;
                mMenu = menu;
                mIndex = index;
            }
        });

        SwipeMenuLayout row = (SwipeMenuLayout) listView.getAdapter().getView(2, null, listView);
        row.getMenuView().getChildAt(1).performClick();

        assertEquals(2, mPosition);
        assertEquals(1, mIndex);
        assertSame(row.getMenuView().getMenu(), mMenu);
    }
}
