/*
 * Builds a horizontal row of seven equal-width TextViews from a string array resource, with a
 * parallel boolean array holding which days are selected. A click finds the tapped view's index,
 * flips its state, recolours it through showSelected and then reports the index and new state.
 * updateSelectedText changes state and colours without the report, and getSelectedStatus copies
 * the flags out.
 */
package com.calrelix.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of seven day labels, index 0 = Monday to 6 = Sunday. A tap toggles a label and tells the
 * OnTextClick listener; updateSelectedText sets a label without telling it.
 */
public class RepeatTextView extends LinearLayout implements View.OnClickListener {

    private static final int DAY_COUNT = 7;

    /**
     * Both arrays are indexed by day. mSelected starts all false, so the constructor draws every
     * label unselected.
     */
    private TextView[] mDayViews = new TextView[DAY_COUNT];
    private boolean[] mSelected = new boolean[DAY_COUNT];
    private OnTextClick mOnTextClick;

    public interface OnTextClick {
        void onTextClick(int index, boolean selected);
    }

    public RepeatTextView(Context context) {
        this(context, null);
    }

    public RepeatTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // The resource array must hold at least seven labels, or labels[i] throws.
        String[] labels = context.getResources().getStringArray(R.array.views_repeat_days);
        for (int i = 0; i < DAY_COUNT; i++) {
            TextView day = new TextView(context);
            day.setGravity(Gravity.CENTER);
            day.setText(labels[i]);
            day.setOnClickListener(this);
            // Width 0 with weight 1 gives the seven labels equal shares of the row's width.
            addView(day, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            mDayViews[i] = day;
            showSelected(i);
        }
    }

    public void setOnTextClickListener(OnTextClick pOnTextClick) {
        mOnTextClick = pOnTextClick;
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < DAY_COUNT; i++) {
            if (mDayViews[i] == v) {
                // The state is flipped before the listener runs, so the listener receives the new
                // value.
                updateSelectedText(i, !mSelected[i]);
                if (mOnTextClick != null) {
                    mOnTextClick.onTextClick(i, mSelected[i]);
                }
                return;
            }
        }
    }

    /**
     * Sets one label's state; the OnTextClick listener is not told.
     */
    public void updateSelectedText(int pIndex, boolean pSelected) {
        // pIndex must be 0 to 6; any other index throws ArrayIndexOutOfBoundsException.
        mSelected[pIndex] = pSelected;
        showSelected(pIndex);
    }

    /**
     * @return seven entries, true where the day is selected
     */
    public List<Boolean> getSelectedStatus() {
        // Returns a new list on each call, so changing it leaves the view's state untouched.
        List<Boolean> status = new ArrayList<>();
        for (boolean selected : mSelected) {
            status.add(selected);
        }
        return status;
    }

    private void showSelected(int pIndex) {
        TextView day = mDayViews[pIndex];
        if (mSelected[pIndex]) {
            day.setBackgroundColor(getResources().getColor(R.color.views_repeat_day_selected_bg));
            day.setTextColor(getResources().getColor(R.color.views_repeat_day_selected_text));
        } else {
            day.setBackgroundColor(getResources().getColor(R.color.views_repeat_day_bg));
            day.setTextColor(getResources().getColor(R.color.views_repeat_day_text));
        }
    }
}
