/*
 * A vertical index bar that draws the entries of a section string array evenly down its height. On
 * touch or drag it maps the finger's y position to one section, shows that section's text in a
 * popup and scrolls a bound ListView to that section's first position. Measuring sets the band
 * height that both drawing and hit-testing use. The list scrolls only after setListView has
 * received a list whose adapter implements SectionIndexer. The popup is made on the first touch
 * and dismissed on up or cancel.
 */
package com.calrelix.pcpparentandroidnative.timemanager.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.calrelix.pcpparentandroidnative.timemanager.R;

public class SearchBar extends View
{

    private Paint textPaint;           //画笔 

    /**
     * Loaded once from R.array.sections and drawn top to bottom in array order; its indices are
     * the section numbers handed to the indexer.
     */
    private String[] section;

    private int sectionLength;

    private int width;

    private int height;

    /**
     * Height of one band, set in onMeasure by integer division, so leftover pixels at the bottom
     * belong to no band.
     */
    private int indexHeight;

    /**
     * Section under the finger at the most recent down or move event.
     */
    private int curSetion;

    /**
     * Set together with mList, and only by setListView.
     */
    private SectionIndexer mIndexer;

    private ListView mList;

    private PopupWindow mPopupWindow;

    private TextView mPromptText;

    /**
     * Popup content, inflated once; mPromptText inside it shows the current section.
     */
    LinearLayout mPromptLinearLayout;

    public SearchBar(Context context)
    {
        this(context, null);
    }

    public SearchBar(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public SearchBar(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, 0);
        // Resources and popup views load only at runtime, not in the layout editor preview.
        if (!isInEditMode())
        {
            section = getResources().getStringArray(R.array.sections);
            sectionLength = section.length;

            textPaint = new Paint();
            textPaint.setColor(Color.BLACK);
            // Text size is 24 raw pixels, not scaled by screen density.
            textPaint.setTextSize(24);

            mPromptLinearLayout =
                (LinearLayout) LayoutInflater.from(context).inflate(R.layout.view_popup_text, null);

            mPromptText = (TextView) mPromptLinearLayout.findViewById(R.id.tvPopupText);
        }
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        for (int i = 0; i < section.length; i++)
        {
            textPaint.setColor(Color.BLACK);
            textPaint.setTypeface(Typeface.DEFAULT);
            // Baseline of section i sits at the bottom of band i, and x is the text's left edge
            // under the paint's default alignment.
            canvas.drawText(section[i], width / 2, (i + 1) * indexHeight, textPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        height = getMeasuredHeight();
        width = getMeasuredWidth();
        // E.g. height 1000 with 26 sections gives 38, so the bands cover 0 to 988.
        indexHeight = height / section.length;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Down and move both re-evaluate the section, and returning true takes every event so the
        // bar keeps receiving the rest of the gesture.
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                touchHandle(event);
                break;
            case MotionEvent.ACTION_MOVE:
                touchHandle(event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                disMissPopupWindows();
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    private void touchHandle(MotionEvent event)
    {
        float y = event.getY();
        curSetion = getIndexFromLetterTable(y);
        setPromptText(curSetion);
        showPopupWindows();
        if (mIndexer != null)
        {
            // Puts the section's first adapter position at the very top of the list, with zero
            // offset.
            mList.setSelectionFromTop(mIndexer.getPositionForSection(curSetion), 0);
        }
    }

    /**
     * Band i is the range [i*h, (i+1)*h). A y above band 1 maps to section 0, and one below the
     * last band (a finger dragged past the bar) to the last section.
     */
    private int getIndexFromLetterTable(float y)
    {

        // With indexHeight 38, y = 100 matches i = 2 since 76 <= 100 < 114; y = 10 matches no band
        // and falls back to 0; y = 995 lies below the last band and gives the last section.
        for (int i = 1; i < sectionLength; i++)
        {
            if (y >= indexHeight * i && y < indexHeight * (i + 1))
            {
                return i;
            }
        }
        return y < indexHeight ? 0 : sectionLength - 1;
    }

    public void setListView(ListView list)
    {
        // An adapter without SectionIndexer binds nothing and leaves any earlier binding in place.
        Adapter adapter = list.getAdapter();
        if (adapter instanceof SectionIndexer)
        {
            mIndexer = (SectionIndexer) adapter;
            mList = list;
        }
    }

    private void setPromptText(int sec)
    {
        mPromptText.setText(section[sec]);
    }

    private void createPopupWindows()
    {
        // Created on the first touch and reused after that.
        if (mPopupWindow == null)
        {
            mPopupWindow = new PopupWindow();
            mPopupWindow.setContentView(mPromptLinearLayout);
            // Fixed at 100 by 100 pixels whatever the content size.
            mPopupWindow.setHeight(100);
            mPopupWindow.setWidth(100);
            // 0x000000 has zero alpha, so the background is fully transparent.
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x000000));
        }
    }

    private void showPopupWindows()
    {
        createPopupWindows();
        // Placed relative to the window holding this bar, centred, with both offsets set to the
        // FILL_PARENT constant, which is -1.
        mPopupWindow.showAtLocation(SearchBar.this, Gravity.CENTER, LinearLayout.LayoutParams.FILL_PARENT,
            LinearLayout.LayoutParams.FILL_PARENT);
    }

    private void disMissPopupWindows()
    {
        // Called on up or cancel; the popup already exists because the preceding down event
        // created it.
        mPopupWindow.dismiss();
    }
}
