/*
 * Feeds a wheel picker with fixed two-digit strings and builds one centered TextView per visible
 * item. The item at mCurrentItem gets mMaxTextSize and all others get mMinTextSize; mTextViews
 * keeps every view made here so the screen can resize them later through getTextViews.
 */
package com.calrelix.pcpparentandroidnative.timemanager.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrelix.customview.customwheelview.adapters.WheelViewAdapter;
import com.calrelix.pcpparentandroidnative.timemanager.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 时间选择滚轮的适配器：每一项是一个显示两位数字的 TextView。
 * 创建过的 TextView 都保存在列表中，选中项变化时由界面按文字重新设置字号。
 */
public class AdapterLockDeviceSetTime implements WheelViewAdapter {

    private Context mContext;
    private ArrayList<String> mItems;
    private int mCurrentItem;
    /**
     * Text sizes are given in sp, because they are passed to TextView.setTextSize(float), which
     * uses that unit.
     */
    private int mMaxTextSize;
    private int mMinTextSize;
    private ArrayList<View> mTextViews = new ArrayList<>();
    private List<DataSetObserver> mObservers = new ArrayList<>();

    public AdapterLockDeviceSetTime(Context pContext, ArrayList<String> pItems, int pCurrentItem, int pMaxTextSize, int pMinTextSize) {
        mContext = pContext;
        mItems = pItems;
        mCurrentItem = pCurrentItem;
        mMaxTextSize = pMaxTextSize;
        mMinTextSize = pMinTextSize;
    }

    @Override
    public int getItemsCount() {
        return mItems.size();
    }

    @Override
    public View getItem(int position, View convertView, ViewGroup parent) {
        // A view that is reused keeps its style and stays in mTextViews; only new views are styled
        // and recorded.
        TextView textView = (TextView) convertView;
        if (textView == null) {
            textView = new TextView(mContext);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(mContext.getResources().getColor(R.color.text_primary));
            // Eight density-independent pixels of vertical padding; at a density of 2.0 this is 16
            // px.
            int padding = (int) (8 * mContext.getResources().getDisplayMetrics().density);
            textView.setPadding(0, padding, 0, padding);
            mTextViews.add(textView);
        }
        textView.setText(getItemText(position));
        // mCurrentItem is set only in the constructor, so later changes of size must be made by
        // the caller through getTextViews. For example, with mCurrentItem 3, position 3 gets the
        // max size and position 4 the min size.
        textView.setTextSize(position == mCurrentItem ? mMaxTextSize : mMinTextSize);
        return textView;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        // convertView is returned unchanged and may be null.
        return convertView;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        mObservers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        mObservers.remove(observer);
    }

    /**
     * 第 index 项的文字，如 "08"
     */
    public CharSequence getItemText(int index) {
        return mItems.get(index);
    }

    /**
     * 本适配器创建过的全部 TextView
     */
    public ArrayList<View> getTextViews() {
        return mTextViews;
    }
}
