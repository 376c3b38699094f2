/*
 * Builds a horizontal strip of TextView buttons from a SwipeMenu, one per item in list order, and
 * sends all their clicks to one listener. The row position it carries is set through
 * SwipeMenuLayout.setPosition, so the same view can be reused for another row.
 */
package com.calrelix.customview.swiplistview.swipemenu.view;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrelix.customview.swiplistview.swipemenu.bean.SwipeMenu;
import com.calrelix.customview.swiplistview.swipemenu.bean.SwipeMenuItem;
import com.calrelix.customview.swiplistview.swipemenu.interfaces.OnSwipeItemClickListener;

import java.util.List;

/**
 * The buttons of a SwipeMenu side by side, each as wide as its item. A click reports the row
 * position and the button's index to the OnSwipeItemClickListener.
 */
public class SwipeMenuView extends LinearLayout implements View.OnClickListener {

    private SwipeMenu mMenu;
    private OnSwipeItemClickListener mOnItemClickListener;
    private int mPosition;

    public SwipeMenuView(SwipeMenu menu) {
        super(menu.getContext());
        mMenu = menu;
        setOrientation(HORIZONTAL);
        List<SwipeMenuItem> items = menu.getMenuItems();
        for (int i = 0; i < items.size(); i++) {
            // Only item buttons are ever added, so a child's index equals its item's index in the
            // menu list.
            addView(createItemView(items.get(i)));
        }
    }

    private TextView createItemView(SwipeMenuItem item) {
        TextView view = new TextView(getContext());
        // The width comes from the item, in pixels. The height fills the row height, which
        // SwipeMenuLayout measures exactly.
        view.setLayoutParams(new LayoutParams(item.getWidth(), ViewGroup.LayoutParams.MATCH_PARENT));
        view.setGravity(Gravity.CENTER);
        view.setBackground(item.getBackground());
        view.setText(item.getTitle());
        // The title size is read as sp, so it scales with the user's font size setting.
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
        view.setTextColor(item.getTitleColor());
        view.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Clicks made before a listener is set are dropped.
        if (mOnItemClickListener != null) {
            // indexOfChild gives the button's place, so the third button reports 2. This view goes
            // along as the first argument and carries the row position.
            mOnItemClickListener.onItemClick(this, mMenu, indexOfChild(v));
        }
    }

    public void setOnSwipeItemClickListener(OnSwipeItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public int getPosition() {
        return mPosition;
    }

    public void setPosition(int position) {
        mPosition = position;
    }
}
