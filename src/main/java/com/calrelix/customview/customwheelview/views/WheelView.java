/*
 * Draws a vertical wheel of adapter item views. onMeasure and onDraw rebuild mItemsLayout with the
 * rows around mCurrentItem, and onDraw shifts it so the current row sits between two centre lines,
 * moved by mScrollingOffset. Drags feed doScroll directly. A release starts either a Scroller
 * fling or a justify animation, and computeScroll turns both into further doScroll deltas.
 * doScroll keeps the offset under one row by moving mCurrentItem and notifying changed listeners,
 * and stops at the first and last items.
 */
package com.calrelix.customview.customwheelview.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.calrelix.customview.R;
import com.calrelix.customview.customwheelview.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Vertical wheel: the adapter's item views stacked, the current item in the middle between two
 * lines, mVisibleItems rows tall. Dragging or flinging moves the items and the wheel settles on
 * the item nearest the middle.
 * <p>
 * Changed listeners hear of every new current item while scrolling, and of every setCurrentItem
 * call, also one that keeps the current item: callers take the picked value from that call.
 */
public class WheelView extends View {

    private static final int DEFAULT_VISIBLE_ITEMS = 5;
    /**
     * Length in milliseconds of the settling animation.
     */
    private static final int JUSTIFY_DURATION = 200;

    /**
     * A finished SCROLL_FLING leads into a justify, and a finished SCROLL_JUSTIFY leads into
     * finishScrolling. SCROLL_NONE makes computeScroll do nothing.
     */
    private static final int SCROLL_NONE = 0;
    private static final int SCROLL_FLING = 1;
    private static final int SCROLL_JUSTIFY = 2;

    private WheelViewAdapter mViewAdapter;
    private int mVisibleItems = DEFAULT_VISIBLE_ITEMS;
    private int mCurrentItem = 0;
    /**
     * Height of one row in pixels, set in onMeasure. While it is 0, doScroll and onDraw do
     * nothing.
     */
    private int mItemHeight;
    /**
     * How far the items are moved down from their resting place, less than one item.
     */
    private int mScrollingOffset;

    /**
     * The item views being drawn, top to bottom; the first is item mFirstItem (empty items stand
     * for indexes outside the adapter).
     */
    private LinearLayout mItemsLayout;
    private int mFirstItem;
    /**
     * Views removed by buildItems, kept by kind so that real item views are reused only as items
     * and empty views only as empty items.
     */
    private List<View> mRecycledItems = new LinkedList<>();
    private List<View> mRecycledEmptyItems = new LinkedList<>();

    private List<OnWheelChangedListener> mChangingListeners = new ArrayList<>();
    private List<OnWheelScrollListener> mScrollingListeners = new ArrayList<>();

    private Scroller mScroller;
    private int mScrollState = SCROLL_NONE;
    /**
     * Scroller position at the previous computeScroll; each frame passes only the difference to
     * doScroll.
     */
    private int mLastScrollY;
    /**
     * True between startScrolling and finishScrolling, so each scroll listener hears one start and
     * one finish.
     */
    private boolean mIsScrollingPerformed;
    private VelocityTracker mVelocityTracker;
    private float mLastTouchY;
    private int mMinFlingVelocity;

    private Paint mCenterPaint;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mItemsLayout = new LinearLayout(context);
        mItemsLayout.setOrientation(LinearLayout.VERTICAL);
        mScroller = new Scroller(context);
        mMinFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
        mCenterPaint = new Paint();
        mCenterPaint.setColor(context.getResources().getColor(R.color.views_wheel_center_line));
        mCenterPaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
    }

    public void setVisibleItems(int count) {
        mVisibleItems = count;
        requestLayout();
        invalidate();
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        mViewAdapter = viewAdapter;
        mItemsLayout.removeAllViews();
        mRecycledItems.clear();
        mRecycledEmptyItems.clear();
        requestLayout();
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        mChangingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        mScrollingListeners.add(listener);
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    /**
     * Moves the wheel to the item and tells the changed listeners, even when it already is the
     * current item. An index outside the adapter (such as -1) is ignored.
     */
    public void setCurrentItem(int index) {
        if (mViewAdapter == null || index < 0 || index >= mViewAdapter.getItemsCount()) {
            return;
        }
        // Any fling or justify is stopped and the offset dropped, so the wheel rests exactly on
        // the new item.
        mScroller.forceFinished(true);
        mScrollingOffset = 0;
        if (mScrollState != SCROLL_NONE) {
            finishScrolling();
        }
        int old = mCurrentItem;
        mCurrentItem = index;
        notifyChangingListeners(old, index);
        invalidate();
    }

    private void notifyChangingListeners(int oldValue, int newValue) {
        for (OnWheelChangedListener listener : mChangingListeners) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    private int getItemsCount() {
        return mViewAdapter == null ? 0 : mViewAdapter.getItemsCount();
    }

    private boolean isValidItem(int index) {
        return index >= 0 && index < getItemsCount();
    }

    /**
     * Fills mItemsLayout with the items around the current one, reusing earlier views.
     */
    private void buildItems() {
        // Each old child goes to the recycle list that matches whether its index, taken from the
        // previous mFirstItem, is valid now.
        for (int i = 0; i < mItemsLayout.getChildCount(); i++) {
            View child = mItemsLayout.getChildAt(i);
            if (isValidItem(mFirstItem + i)) {
                mRecycledItems.add(child);
            } else {
                mRecycledEmptyItems.add(child);
            }
        }
        mItemsLayout.removeAllViews();
        // Builds half rows above and below the current one, one more than half the visible count,
        // so a row partly scrolled into view exists. Example: 5 visible with current 3 gives items
        // 0 to 6, seven views.
        int half = mVisibleItems / 2 + 1;
        mFirstItem = mCurrentItem - half;
        for (int i = mFirstItem; i <= mCurrentItem + half; i++) {
            View view;
            if (isValidItem(i)) {
                view = mViewAdapter.getItem(i, poll(mRecycledItems), mItemsLayout);
            } else {
                // Indexes before 0 or past the end get empty views, so the current row keeps the
                // same place in the layout.
                view = mViewAdapter.getEmptyItem(poll(mRecycledEmptyItems), mItemsLayout);
                if (view == null) {
                    view = new View(getContext());
                }
            }
            // Before mItemHeight is known, rows wrap their content; after that, every row gets the
            // same height.
            int height = mItemHeight > 0 ? mItemHeight : ViewGroup.LayoutParams.WRAP_CONTENT;
            mItemsLayout.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
    }

    private static View poll(List<View> pViews) {
        return pViews.isEmpty() ? null : pViews.remove(0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int itemWidth = 0;
        int itemHeight = 0;
        if (getItemsCount() > 0) {
            buildItems();
            // Rows are measured without limits to find the widest and the tallest.
            int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            for (int i = 0; i < mItemsLayout.getChildCount(); i++) {
                View child = mItemsLayout.getChildAt(i);
                child.measure(unspecified, unspecified);
                itemWidth = Math.max(itemWidth, child.getMeasuredWidth());
                itemHeight = Math.max(itemHeight, child.getMeasuredHeight());
            }
        }
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int width = itemWidth;
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(itemWidth, widthSize);
        }
        int height;
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
            // An exact height is shared evenly. Example: 500 px with 5 visible rows gives rows of
            // 100.
            mItemHeight = height / mVisibleItems;
        } else {
            mItemHeight = itemHeight;
            // Otherwise the tallest row sets the row height and the wheel is that times the
            // visible count, which AT_MOST may then cut.
            height = itemHeight * mVisibleItems;
            if (heightMode == MeasureSpec.AT_MOST) {
                height = Math.min(height, heightSize);
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getItemsCount() == 0 || mItemHeight == 0) {
            return;
        }
        // mItemsLayout cannot be a child of this plain View, so it is rebuilt, measured and laid
        // out by hand on every draw.
        buildItems();
        mItemsLayout.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        mItemsLayout.layout(0, 0, getWidth(), mItemsLayout.getMeasuredHeight());

        int centerTop = (getHeight() - mItemHeight) / 2;
        canvas.save();
        // The current row lies (mCurrentItem - mFirstItem) rows down the layout and is moved into
        // the centre slot, then shifted by the offset. Example: height 500, rows of 100 and
        // current 3 with first 0 give centerTop 200 and a shift of 200 - 300 = -100 plus the
        // offset.
        canvas.translate(0, centerTop - (mCurrentItem - mFirstItem) * mItemHeight + mScrollingOffset);
        mItemsLayout.draw(canvas);
        canvas.restore();

        canvas.drawLine(0, centerTop, getWidth(), centerTop, mCenterPaint);
        canvas.drawLine(0, centerTop + mItemHeight, getWidth(), centerTop + mItemHeight, mCenterPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemsCount() == 0) {
            return false;
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    // Keeps a parent such as a scroll view from taking over the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                mScroller.forceFinished(true);
                mScrollState = SCROLL_NONE;
                mLastTouchY = event.getY();
                startScrolling();
                break;
            case MotionEvent.ACTION_MOVE:
                int delta = (int) (event.getY() - mLastTouchY);
                if (delta != 0) {
                    // Only the whole pixels passed on are added, so the fractions left over add up
                    // across later moves.
                    mLastTouchY += delta;
                    doScroll(delta);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 1000 gives the velocity in pixels per second.
                mVelocityTracker.computeCurrentVelocity(1000);
                int velocity = (int) mVelocityTracker.getYVelocity();
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                if (Math.abs(velocity) > mMinFlingVelocity) {
                    mScrollState = SCROLL_FLING;
                    mLastScrollY = 0;
                    // The Scroller runs from 0 with no bounds. computeScroll passes on its steps,
                    // and doScroll does the stopping at the ends.
                    mScroller.fling(0, 0, 0, velocity, 0, 0, -Integer.MAX_VALUE, Integer.MAX_VALUE);
                    postInvalidateOnAnimation();
                } else {
                    justify();
                }
                break;
        }
        return true;
    }

    /**
     * Moves the items by delta pixels (down is positive); the current item becomes the one nearest
     * the middle. The wheel stops at its first and last items.
     */
    private void doScroll(int delta) {
        if (mItemHeight == 0) {
            return;
        }
        mScrollingOffset += delta;
        // Integer division truncates toward zero, so the offset keeps its sign and stays under one
        // row. Example: rows of 100 and an offset of 30 plus a drag of 150 give 180, one item
        // scrolled, position current - 1 and offset 80.
        int itemsScrolled = mScrollingOffset / mItemHeight;
        int position = mCurrentItem - itemsScrolled;
        int offset = mScrollingOffset - itemsScrolled * mItemHeight;
        int last = getItemsCount() - 1;
        boolean atEnd = false;
        // Past the first item, or pulled further down while on it, the wheel stops at item 0 with
        // no offset. A negative offset on item 0 is kept, since it moves toward item 1.
        if (position <= 0) {
            if (position < 0 || offset > 0) {
                offset = 0;
                atEnd = true;
            }
            position = 0;
        }
        // Mirror of the check above for the last item, where only a positive offset is kept.
        if (position >= last) {
            if (position > last || offset < 0) {
                offset = 0;
                atEnd = true;
            }
            position = last;
        }
        if (atEnd) {
            // Ends a fling that hit an end; computeScroll then sees it finished and justifies.
            mScroller.forceFinished(true);
        }
        mScrollingOffset = offset;
        if (position != mCurrentItem) {
            int old = mCurrentItem;
            mCurrentItem = position;
            notifyChangingListeners(old, position);
        }
        invalidate();
    }

    /**
     * Scrolls to the nearest item so that one sits exactly in the middle.
     */
    private void justify() {
        int distance = -mScrollingOffset;
        // The offset is rounded to the nearest row, except beyond the first or last item. Example:
        // rows of 100 and an offset of 70 give a distance of 30, and doScroll then makes the item
        // above current with offset 0.
        if (mScrollingOffset > mItemHeight / 2 && mCurrentItem > 0) {
            distance = mItemHeight - mScrollingOffset;
        } else if (mScrollingOffset < -mItemHeight / 2 && mCurrentItem < getItemsCount() - 1) {
            distance = -mItemHeight - mScrollingOffset;
        }
        // Already resting on a row, so the scroll ends at once and the listeners are told.
        if (distance == 0) {
            finishScrolling();
            return;
        }
        mScrollState = SCROLL_JUSTIFY;
        mLastScrollY = 0;
        mScroller.startScroll(0, 0, 0, distance, JUSTIFY_DURATION);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (mScrollState == SCROLL_NONE) {
            return;
        }
        if (mScroller.computeScrollOffset()) {
            // Scroller positions count from 0, so only the change since the last frame is
            // scrolled.
            int y = mScroller.getCurrY();
            int delta = y - mLastScrollY;
            mLastScrollY = y;
            if (delta != 0) {
                doScroll(delta);
            }
            postInvalidateOnAnimation();
        } else if (mScrollState == SCROLL_FLING) {
            justify();
        } else {
            finishScrolling();
        }
    }

    private void startScrolling() {
        // startScrolling runs on every ACTION_DOWN, so the flag keeps listeners from hearing a
        // second start before a finish.
        if (!mIsScrollingPerformed) {
            mIsScrollingPerformed = true;
            for (OnWheelScrollListener listener : mScrollingListeners) {
                listener.onScrollingStarted(this);
            }
        }
    }

    private void finishScrolling() {
        mScrollState = SCROLL_NONE;
        if (mIsScrollingPerformed) {
            mIsScrollingPerformed = false;
            for (OnWheelScrollListener listener : mScrollingListeners) {
                listener.onScrollingFinished(this);
            }
        }
        invalidate();
    }
}
