/*
 * Adds swipe-to-reveal menus to a ListView. setAdapter wraps the adapter in SwipeMenuAdapter,
 * whose getView puts each row's content beside a SwipeMenuView inside a SwipeMenuLayout; when the
 * list recycles a layout, the adapter reuses it and closes its menu. onInterceptTouchEvent records
 * the down point, picks the touched row and closes a different row's open menu. onTouchEvent
 * decides from the first move past the touch slop whether the gesture is a horizontal swipe handed
 * to the row or a vertical scroll left to the list. mTouchView and mTouchState carry that choice
 * across the events of one gesture.
 */
package com.calrelix.customview.swiplistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

import com.calrelix.customview.swiplistview.swipemenu.bean.SwipeMenu;
import com.calrelix.customview.swiplistview.swipemenu.interfaces.OnMenuItemClickListener;
import com.calrelix.customview.swiplistview.swipemenu.interfaces.OnSwipeItemClickListener;
import com.calrelix.customview.swiplistview.swipemenu.interfaces.SwipeMenuCreator;
import com.calrelix.customview.swiplistview.swipemenu.view.SwipeMenuLayout;
import com.calrelix.customview.swiplistview.swipemenu.view.SwipeMenuView;

/**
 * ListView whose rows slide left to show a menu. setAdapter wraps each row of the adapter in a
 * SwipeMenuLayout with a SwipeMenu built by the SwipeMenuCreator for the row's view type. A tap on
 * a menu button reports (row position, menu, button index) to the OnMenuItemClickListener and
 * closes the menu.
 */
public class SwipeMenuListView extends ListView {

    private static final int TOUCH_STATE_NONE = 0;
    /**
     * The gesture is a horizontal swipe of mTouchView; the state returns to NONE on release.
     */
    private static final int TOUCH_STATE_X = 1;
    /**
     * The gesture is a vertical scroll, which blocks any swipe until the next ACTION_DOWN resets
     * the state.
     */
    private static final int TOUCH_STATE_Y = 2;
    /**
     * The touch closed another row's open menu; the rest of the gesture is dropped.
     */
    private static final int TOUCH_STATE_CLOSE = 3;

    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mOnMenuItemClickListener;
    /**
     * Row under the last ACTION_DOWN, or null when the touch missed every swipe row; the moves and
     * release that follow act on it.
     */
    private SwipeMenuLayout mTouchView;
    private int mTouchState = TOUCH_STATE_NONE;
    private float mDownX;
    private float mDownY;
    private int mTouchSlop;

    public SwipeMenuListView(Context context) {
        super(context);
        init();
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    /**
     * The creator is asked when a row is first made, so it may be set before or after setAdapter.
     */
    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        mMenuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        mOnMenuItemClickListener = onMenuItemClickListener;
    }

    /**
     * @return the row the last touch went down on, or null
     */
    public SwipeMenuLayout getTouchView() {
        return mTouchView;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter == null ? null : new SwipeMenuAdapter(adapter));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mTouchState = TOUCH_STATE_NONE;
                // pointToPosition gives an adapter position, and subtracting the first visible
                // position turns it into a child index. Off every row it returns INVALID_POSITION,
                // getChildAt returns null for the negative index, and touched is null.
                View view = getChildAt(pointToPosition((int) mDownX, (int) mDownY) - getFirstVisiblePosition());
                SwipeMenuLayout touched = view instanceof SwipeMenuLayout ? (SwipeMenuLayout) view : null;
                // A touch anywhere but the open row closes that row and intercepts the gesture, so
                // it neither presses nor swipes a row. onTouchEvent then swallows the rest while
                // the state is CLOSE.
                if (mTouchView != null && mTouchView != touched && mTouchView.isOpen()) {
                    mTouchView.smoothCloseMenu();
                    mTouchView = touched;
                    mTouchState = TOUCH_STATE_CLOSE;
                    return true;
                }
                mTouchView = touched;
                if (mTouchView != null) {
                    mTouchView.startSwipe();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Intercepting takes the gesture away from the row's child views once it becomes a
                // horizontal swipe.
                if (isHorizontalSwipe(ev)) {
                    mTouchState = TOUCH_STATE_X;
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Every event of a closing gesture is consumed here; the state stays CLOSE until the next
        // ACTION_DOWN resets it.
        if (mTouchState == TOUCH_STATE_CLOSE) {
            return true;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // The direction is fixed once per gesture, by the first move past the slop.
                if (mTouchState == TOUCH_STATE_NONE) {
                    if (isHorizontalSwipe(ev)) {
                        mTouchState = TOUCH_STATE_X;
                        // The list stops treating the gesture as a press or a scroll.
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.onTouchEvent(cancel);
                        cancel.recycle();
                    } else if (Math.abs(ev.getY() - mDownY) > mTouchSlop) {
                        mTouchState = TOUCH_STATE_Y;
                    }
                }
                if (mTouchState == TOUCH_STATE_X) {
                    // The distance moved left from the down point, positive for a leftward drag.
                    mTouchView.swipe((int) (mDownX - ev.getX()));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mTouchState == TOUCH_STATE_X) {
                    mTouchView.settle();
                    mTouchState = TOUCH_STATE_NONE;
                    // The release goes to the row and not to the list, so no row click fires after
                    // a swipe.
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private boolean isHorizontalSwipe(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - mDownX);
        float dy = Math.abs(ev.getY() - mDownY);
        // The move counts as horizontal when it is past the slop and more sideways than vertical.
        // It never counts once the gesture is vertical or when no row was touched.
        return mTouchView != null && mTouchState != TOUCH_STATE_Y && dx > mTouchSlop && dx > dy;
    }

    /**
     * Hands out the adapter's rows wrapped in SwipeMenuLayouts; everything else goes to the
     * adapter.
     */
    private class SwipeMenuAdapter implements WrapperListAdapter, OnSwipeItemClickListener {

        private ListAdapter mAdapter;

        SwipeMenuAdapter(ListAdapter adapter) {
            mAdapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SwipeMenuLayout layout;
            if (convertView == null) {
                // A new row gets its content view from the adapter with no recycled view, plus a
                // fresh menu built for the row's view type.
                View contentView = mAdapter.getView(position, null, parent);
                SwipeMenu menu = new SwipeMenu(getContext());
                menu.setViewType(mAdapter.getItemViewType(position));
                if (mMenuCreator != null) {
                    mMenuCreator.create(menu);
                }
                SwipeMenuView menuView = new SwipeMenuView(menu);
                menuView.setOnSwipeItemClickListener(this);
                layout = new SwipeMenuLayout(contentView, menuView);
            } else {
                // ListView only hands back views this adapter returned, all of them
                // SwipeMenuLayouts, and recycles them by view type, so the menu built for that
                // type still fits.
                layout = (SwipeMenuLayout) convertView;
                // A recycled row may still show a menu opened at its earlier position.
                layout.closeMenu();
                layout.setContentView(mAdapter.getView(position, layout.getContentView(), parent));
            }
            // The stored position lets a menu tap report which row it belongs to.
            layout.setPosition(position);
            return layout;
        }

        @Override
        public void onItemClick(SwipeMenuView view, SwipeMenu menu, int index) {
            if (mOnMenuItemClickListener != null) {
                mOnMenuItemClickListener.onMenuItemClick(view.getPosition(), menu, index);
            }
            ((SwipeMenuLayout) view.getParent()).smoothCloseMenu();
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return mAdapter;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return mAdapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return mAdapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            // Observers go straight to the wrapped adapter, so its notifyDataSetChanged reaches
            // the list directly.
            mAdapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            mAdapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return mAdapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return mAdapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return mAdapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return mAdapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return mAdapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return mAdapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return mAdapter.isEmpty();
        }
    }
}
