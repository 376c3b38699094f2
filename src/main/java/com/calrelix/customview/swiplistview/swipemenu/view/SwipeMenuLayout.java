/*
 * Wraps one list row so it can slide sideways to reveal its menu. The content fills the row and
 * the menu sits past its right edge. The only open state is scrollX, from 0 (closed) to the menu's
 * measured width (open). A drag must call startSwipe first, then swipe as the finger moves, then
 * settle on release. The smooth moves run through the Scroller, and computeScroll steps it on each
 * frame.
 */
package com.calrelix.customview.swiplistview.swipemenu.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * One row of a SwipeMenuListView: the adapter's view with the SwipeMenuView laid out just right
 * of it. Opening the menu scrolls the row left by the menu's width.
 */
public class SwipeMenuLayout extends ViewGroup {

    /**
     * Length of the open and close animations, in milliseconds.
     */
    private static final int ANIMATION_DURATION = 250;

    private View mContentView;
    private SwipeMenuView mMenuView;
    private Scroller mScroller;
    /**
     * The scrollX at the latest startSwipe; swipe measures its distance from here.
     */
    private int mSwipeStartX;

    public SwipeMenuLayout(View contentView, SwipeMenuView menuView) {
        super(menuView.getContext());
        mMenuView = menuView;
        mScroller = new Scroller(getContext());
        setContentView(contentView);
        addView(menuView);
    }

    /**
     * Puts a new adapter view in place of the current one (the adapter did not reuse it).
     */
    public void setContentView(View contentView) {
        if (mContentView == contentView) {
            return;
        }
        if (mContentView != null) {
            removeView(mContentView);
        }
        mContentView = contentView;
        LayoutParams lp = contentView.getLayoutParams();
        if (lp == null) {
            lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
        // Index 0 keeps the content ahead of the menu view among the children.
        addView(contentView, 0, lp);
    }

    public View getContentView() {
        return mContentView;
    }

    public void setPosition(int position) {
        mMenuView.setPosition(position);
    }

    public boolean isOpen() {
        // Any partial reveal counts as open, not only a fully open menu.
        return getScrollX() > 0;
    }

    private int getMenuWidth() {
        // This is zero until the first measure pass, so before that swipe clamps every drag to 0
        // and nothing opens.
        return mMenuView.getMeasuredWidth();
    }

    /**
     * Marks where a drag starts, so swipe(dx) moves relative to it.
     */
    public void startSwipe() {
        // Stops a running open or close animation, so the drag continues from where the row is
        // now.
        mScroller.forceFinished(true);
        mSwipeStartX = getScrollX();
    }

    /**
     * Follows a drag: pDistance is how far the finger moved left since startSwipe.
     */
    public void swipe(int pDistance) {
        int x = mSwipeStartX + pDistance;
        // Clamped to 0 through the menu width. With a 200 px menu and a start of 0, a distance of
        // 150 scrolls to 150, 250 stops at 200, and -30 stays at 0.
        scrollTo(Math.max(0, Math.min(x, getMenuWidth())), 0);
    }

    /**
     * Ends a drag: opens the menu when more than half of it shows, otherwise closes it.
     */
    public void settle() {
        // The test is strictly more than half. With a 200 px menu, 101 opens and 100 closes.
        if (getScrollX() > getMenuWidth() / 2) {
            smoothOpenMenu();
        } else {
            smoothCloseMenu();
        }
    }

    public void smoothOpenMenu() {
        smoothScrollTo(getMenuWidth());
    }

    public void smoothCloseMenu() {
        smoothScrollTo(0);
    }

    public void closeMenu() {
        mScroller.forceFinished(true);
        scrollTo(0, 0);
    }

    private void smoothScrollTo(int x) {
        mScroller.forceFinished(true);
        // Animates from the current scroll over the remaining distance, so a half-open row only
        // travels the rest of the way.
        mScroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, ANIMATION_DURATION);
        // Requests a frame, so computeScroll runs and starts stepping the Scroller.
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            // Each frame moves to the Scroller's current x and asks for another frame, until
            // computeScrollOffset returns false.
            scrollTo(mScroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The row content fills the row's width; its height is its own.
        LayoutParams lp = mContentView.getLayoutParams();
        // When the parent gives a width, the content is forced to exactly that width. Only an
        // unspecified width lets the content's own layout width decide.
        int contentWidthSpec = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? getChildMeasureSpec(widthMeasureSpec, 0, lp.width)
                : MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY);
        mContentView.measure(contentWidthSpec, getChildMeasureSpec(heightMeasureSpec, 0, lp.height));
        int width = mContentView.getMeasuredWidth();
        int height = mContentView.getMeasuredHeight();
        // An unspecified width lets the menu take the sum of its button widths. An exact height
        // makes the buttons as tall as the row.
        mMenuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        mContentView.layout(0, 0, width, height);
        // The menu starts at the row's right edge, off screen until the row scrolls left.
        mMenuView.layout(width, 0, width + mMenuView.getMeasuredWidth(), height);
    }
}
