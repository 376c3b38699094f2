/*
 * Pull-to-refresh container that also checks the vertical scroll offset of a separately registered
 * view, so a pull only starts a refresh once that view is at its top.
 */
package com.calrelix.pcpparentandroidnative.common.web;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;

public class SwipeLayout extends SwipeRefreshLayout {


    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * 解决与ScrollView的滑动冲突
     *
     * @return 子视图是否能够向上滚动
     */
    @Override
    public boolean canChildScrollUp() {
        // Any downward scroll of the registered view blocks the gesture, e.g. scrollY 120 counts
        // as scrollable; setScrollView must be called first.
        return mScrollView.getScrollY() > 0 || super.canChildScrollUp();
    }

    View mScrollView;

    public View getScrollView() {
        return mScrollView;
    }

    public void setScrollView(View scrollView) {
        this.mScrollView =scrollView;
    }
}
