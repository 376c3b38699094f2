/*
 * Caps the height a ListView may take. onMeasure rewrites the parent's height spec before
 * measuring, so the list is never taller than mMaxHeight, and setMaxHeight triggers a new layout
 * so a new cap takes effect at once.
 */
package com.calrelix.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView that grows with its rows up to a maximum height, then scrolls.
 */
public class MaxHeightListView extends ListView {

    private int mMaxHeight;

    public MaxHeightListView(Context context) {
        super(context);
    }

    public MaxHeightListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxHeightListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param pMaxHeight 最大高度, in pixels; 0 means no limit
     */
    public void setMaxHeight(int pMaxHeight) {
        mMaxHeight = pMaxHeight;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mMaxHeight > 0) {
            int mode = MeasureSpec.getMode(heightMeasureSpec);
            int size = MeasureSpec.getSize(heightMeasureSpec);
            // An UNSPECIFIED spec, as inside a scroll container, would let the list grow to fit
            // every row, so it gets the cap too. An EXACTLY spec over the cap stays exact at the
            // cap. Example: AT_MOST 900 with a cap of 600 becomes AT_MOST 600.
            if (mode == MeasureSpec.UNSPECIFIED || size > mMaxHeight) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(mMaxHeight,
                        mode == MeasureSpec.EXACTLY ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
