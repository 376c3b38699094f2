/*
 * Shows a horizontal row of equal-width text tabs in which one selected tab is drawn taller and in
 * other colors. The constructor reads titles, colors and sizes from XML attributes, falling back
 * to a default string array, skin colors and dp constants. createTabs then builds one
 * DivideTextView per title, with tab 0 selected. A click or changeTab(int) goes through
 * changeTab(View), which restores the old tab, enlarges and recolors the new one, redraws the row
 * and reports the index to the OnTabClick listener. Each unselected tab paints its own divider
 * edges in onDraw, reading curIndex and the outer view's shared paint.
 */
package com.calrelix.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zhy.changeskin.SkinManager;

public class TabView extends LinearLayout implements View.OnClickListener {

    private int mTabCount = 0; //the count of tabs
    private OnTabClick mTabClickListener;  //the click listener
    /**
     * Tab currently shown as selected; setHeight, unSelectView and setSelectBackground all act on
     * this view, so it must point at the right tab before they run.
     */
    private View mCurrentSelectedTab;
    /**
     * Index of the selected tab, read by every DivideTextView while drawing to decide which
     * divider edges to paint.
     */
    private int curIndex;
    private int mTabColor;  //the color of tab
    private int mTabSelectColor; //the color of tab while selected
    /**
     * Text colors for unselected and selected tabs; only the unselected one can be overridden by
     * an attribute.
     */
    private int mTabTextColor = 0xffffffff;
    private int mTabTextSelectColor = 0xff4f4f4f;

    private int mTabHeight;
    /**
     * Divider thickness in pixels, 1 unless the tabDiviedWidth attribute sets it.
     */
    private int mTabDiviedWidth;

    /**
     * Shared by every DivideTextView to draw dividers; the constructor sets its color and drawLeft
     * resets it.
     */
    private Paint paint;

    private DisplayMetrics displayMetrics;

    private GradientDrawable normalBg, selectBg, leftSelectBg, rightSelectBg, middleSelectBg;

    /**
     * Extra pixels by which the selected tab is taller than the others; unselected tabs get half
     * of it as a top margin.
     */
    private int mTabSelectHeightPlus;
    private float radius;

    private final int TAB_SELECT_PADDING = 0;
    private final int TAB_HEIGHT = 52;
    private final float TAB_TEXT_SIZE = 20;

    private Context mContext;
    private float mTabTextSize;
    private String[] mTabTitles;

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTabDiviedWidth = 1;
        paint = new Paint();

        mContext = context;
        setOrientation(LinearLayout.HORIZONTAL);
        displayMetrics = context.getResources().getDisplayMetrics();

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TabView);

        // -1 marks a missing tabValues attribute, which selects the built-in default titles.
        int titleArrayId = a.getResourceId(R.styleable.TabView_tabValues, -1);

        if(titleArrayId != -1){
            mTabTitles = a.getResources().getStringArray(titleArrayId);
            mTabCount = mTabTitles.length;
        }else{
            mTabTitles = a.getResources().getStringArray(R.array.TabViewdefaultValues);
            mTabCount = mTabTitles.length;
        }

        mTabColor = a.getColor(R.styleable.TabView_tabColor,
                SkinManager.getInstance().getResourceManager().getColor("tab_color_normal"));

        mTabSelectColor = a.getColor(R.styleable.TabView_tabSelectColor,
                SkinManager.getInstance().getResourceManager().getColor("tab_color_selected"));

        mTabTextColor = a.getColor(R.styleable.TabView_tabTextColor,
                mTabTextColor);

        // Defaults to 52dp in pixels, e.g. 104 px at density 2.0.
        mTabHeight = a.getDimensionPixelSize(R.styleable.TabView_tabHeight,
                (int) (displayMetrics.density * TAB_HEIGHT));

        mTabDiviedWidth = a.getDimensionPixelSize(R.styleable.TabView_tabDiviedWidth,
                mTabDiviedWidth);

        // In pixels, as getDimension gives the attribute; the default is 20dp converted to pixels.
        mTabTextSize = a.getDimension(R.styleable.TabView_tabTextSize, displayMetrics.density * TAB_TEXT_SIZE);

        mTabSelectHeightPlus = a.getDimensionPixelSize(R.styleable.TabView_tabSelectPadding,
                (int) (displayMetrics.density * TAB_SELECT_PADDING));

        radius = mTabSelectHeightPlus;

        paint.setColor(a.getColor(R.styleable.TabView_tabDiviedColor,
                SkinManager.getInstance().getResourceManager().getColor("tab_divider_color")));

        // Recycled only after the last attribute read, since the TypedArray must not be used
        // afterwards.
        a.recycle();

        normalBg = new GradientDrawable();
        normalBg.setShape(GradientDrawable.RECTANGLE);
        normalBg.setColor(mTabColor);
        // Zero radii on all four corners keep the tab background square.
        normalBg.setCornerRadii(new float[]{0, 0, 0, 0, 0, 0, 0, 0});

        selectBg = new GradientDrawable();
        selectBg.setShape(GradientDrawable.RECTANGLE);
        selectBg.setColor(mTabSelectColor);
        selectBg.setCornerRadii(new float[]{0, 0, 0, 0, 0, 0, 0, 0});

        // 初始化
        createTabs(context);
    }

    @Override
    public void onClick(View controlView) {
        changeTab(controlView);
    }

    public int getNormalTabHeight() {
        return mTabHeight;
    }

    public int getSelectTabHeight() {
        return mTabHeight + mTabSelectHeightPlus;
    }

    /**
     * Resizes only the current selected tab, so callers must set or keep mCurrentSelectedTab
     * first; the top margin lets unselected tabs sit lower than the taller selected one.
     */
    private void setHeight(int height, int topMargin) {
        LinearLayout.LayoutParams layoutParams =
                (LinearLayout.LayoutParams) this.mCurrentSelectedTab.getLayoutParams();
        layoutParams.height = height;
        layoutParams.setMargins(0, topMargin, 0, 0);
        this.mCurrentSelectedTab.setLayoutParams(layoutParams);
    }

    public int getCurrentTabIndex() {
        return curIndex;
    }

    private void changeTab(View tabView) {
        // Clicking the already selected tab does nothing and does not notify the listener.
        if (tabView != this.mCurrentSelectedTab) {
            unSelectView();
            selectView(tabView);
            // Other tabs are redrawn because their dividers depend on curIndex; with two tabs,
            // every edge a tab could draw is an outer edge caught by isLeft or isRight, so no
            // divider is ever painted and the redraw is skipped.
            if (mTabCount > 2) {
                int count = getChildCount();
                for (int i = 0; i < count; i++) {
                    this.getChildAt(i).invalidate();
                }
            }

            if (this.mTabClickListener != null) {
                // The tag set in createTabs holds the tab's position, so the listener gets a
                // 0-based index.
                this.mTabClickListener.onTabClick((Integer) tabView.getTag());
            }
        }
    }

    public void changeTab(int index) {
        // Indexes at or above the child count are ignored.
        if (index < getChildCount()) {
            changeTab(this.getChildAt(index));
        }
    }

    private void unSelectView() {
        if (this.mCurrentSelectedTab != null) {
            // Back to normal height with a top margin of half the extra height, e.g. an extra 10
            // px gives a 5 px margin.
            setHeight(mTabHeight, mTabSelectHeightPlus / 2);
            this.mCurrentSelectedTab.setBackgroundDrawable(normalBg);
            ((TextView) this.mCurrentSelectedTab).setTextColor(mTabTextColor);
            }
    }

    private void selectView(View controlView) {
        int index = (Integer) controlView.getTag();

        // The fields are updated before setHeight so that the resize applies to the new tab rather
        // than the old one.
        this.mCurrentSelectedTab = controlView;
        this.curIndex = index;

        setHeight(this.mTabHeight + this.mTabSelectHeightPlus, 0);
        setSelectBackground(index);
    }

    /**
     * The index argument is not used; every selected tab gets the same background and text color.
     */
    private void setSelectBackground(int index) {
        this.mCurrentSelectedTab.setBackgroundDrawable(selectBg);
        ((TextView) this.mCurrentSelectedTab).setTextColor(mTabTextSelectColor);
    }

    /**
     * Rebuilding resets the selection to tab 0 without calling the listener.
     */
    public void bindTabTitle(String[] pTitles) {
        mTabTitles = pTitles;
        mTabCount = mTabTitles.length;
        removeAllViews();
        createTabs(mContext);
    }

    public void setTabTitle(int index, String desc) {
        // Out-of-range indexes are ignored.
        if (index > getChildCount() - 1 || index < 0) {
            return;
        }

        TextView v = (TextView) getChildAt(index);
        v.setText(desc);
    }

    public void setOnTabClickListener(OnTabClick pTabClickListener) {
        mTabClickListener = pTabClickListener;
    }

    private void createTabs(Context pContext) {
        // The starting width is the screen width split evenly, e.g. 1080 / 4 = 270 px; the weight
        // of 1 set below also spreads any leftover space evenly.
        int width = displayMetrics.widthPixels / mTabCount;   //the default value of single tab width

        for (int i = 0; i < mTabCount; i++) {
            // 计算TextView高度
            LinearLayout.LayoutParams concreteParams;

            // Tab 0 starts selected, so it gets the full selected height and no margin; the rest
            // get normal height and a top margin of half the extra height.
            if (i == 0) {
                concreteParams = new LinearLayout.LayoutParams(
                        width, mTabHeight + mTabSelectHeightPlus);

            } else  {
                concreteParams = new LinearLayout.LayoutParams(
                        width, mTabHeight);
                concreteParams.setMargins(0, mTabSelectHeightPlus / 2, 0, 0);
            }

            concreteParams.weight = 1.0f;

            DivideTextView textView = new DivideTextView(pContext, i);
            // The tag carries the position back to changeTab and the listener.
            textView.setTag(i);
            textView.setGravity(Gravity.CENTER);
            // The size is already in pixels, so it is applied as px rather than sp.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTabTextSize);
            textView.setTextColor(mTabTextColor);
            textView.setOnClickListener(this);
            textView.setText(mTabTitles[i]);

            addView(textView, concreteParams);
            if (i == 0) {
                // The first tab is marked selected directly instead of through selectView, because
                // its layout params were already built at selected height.
                this.mCurrentSelectedTab = textView;
                this.curIndex = 0;
                setSelectBackground(i);
            } else {
                textView.setBackgroundDrawable(this.normalBg);
            }
        }
    }

    /**
     * Tab text view that draws divider strips on its own edges, depending on where it sits
     * relative to the selected tab.
     */
    private class DivideTextView extends TextView {
        private int index;

        public DivideTextView(Context context, int index) {
            super(context);
            this.index = index;
        }

        private boolean isRight() {
            return index == (mTabCount - 1);
        }

        private boolean isLeft() {
            return index == 0;
        }

        private void drawLeft(Canvas canvas) {
            // Skips zero-sized canvases and the leftmost tab, which has no left neighbour.
            if (canvas.getWidth() == 0 || canvas.getHeight() == 0 || isLeft()) {
                return;
            }
            // Resets the shared paint to the skin divider color on each call, so drawRight uses
            // that color once any left edge has been drawn.
            paint.setColor(SkinManager.getInstance().getResourceManager().getColor("tab_divider_color"));
            // The strip is mTabDiviedWidth wide and normal tab height tall, at the left edge.
            canvas.drawRect(0, 0, mTabDiviedWidth,
                    mTabHeight, paint);
        }

        private void drawRight(Canvas canvas) {
            if (canvas.getWidth() == 0 || canvas.getHeight() == 0 || isRight()) {
                return;
            }
            canvas.drawRect(canvas.getWidth() - mTabDiviedWidth, 0,
                    canvas.getWidth(), mTabHeight, paint);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            // The selected tab draws no dividers.
            if ((TabView.this.curIndex == index)) {
                return;
            }

            // A tab just left of the selected one draws only its left edge and one just right of
            // it only its right edge, so no divider touches the selected tab; e.g. with 4 tabs and
            // curIndex 1, tab 2 draws its right edge and tab 3 only its left, since it is
            // rightmost.
            if (TabView.this.curIndex - 1 == index) {
                drawLeft(canvas);
            } else if (TabView.this.curIndex + 1 == index) {
                drawRight(canvas);
            } else {
                drawLeft(canvas);
                drawRight(canvas);
            }
        }
    }

    /**
     * Receives the 0-based index of a newly selected tab.
     */
    public static interface OnTabClick {
        void onTabClick(int index);
    }
}
