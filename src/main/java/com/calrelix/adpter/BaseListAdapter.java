/*
 * Backs a ListView with a List of T. getView inflates a row and makes its ViewHolder only when the
 * list offers no recycled view, and keeps the holder in the view's tag. On reuse it takes the
 * holder back from the tag, so initView runs once per row view and bind runs for every position
 * shown.
 */
package com.calrelix.adpter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List adapter over a List of T. A subclass supplies the item view and a ViewHolder that finds the
 * views once (initView) and fills them for each row (bind).
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    private List<T> mDatas;

    protected abstract View inflateItemView();

    protected abstract ViewHolder newHolderInstance();

    /**
     * Replaces the data and redraws the list.
     */
    public void refresh(List<T> pDatas) {
        mDatas = pDatas;
        notifyDataSetChanged();
    }

    /**
     * Replaces the data only; the caller notifies.
     */
    public void setDatas(List<T> pDatas) {
        mDatas = pDatas;
    }

    public List<T> getDatas() {
        return mDatas;
    }

    @Override
    public int getCount() {
        // A null list shows as zero rows, so the list never asks getItem for a position.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder<T> holder;
        if (convertView == null) {
            convertView = inflateItemView();
            holder = newHolderInstance();
            holder.initView(convertView);
            convertView.setTag(holder);
        } else {
            // The tag was set when this view was first inflated, so the holder found here already
            // points at this row's views.
            holder = (ViewHolder<T>) convertView.getTag();
        }
        holder.bind(getItem(position), position);
        return convertView;
    }

    public static abstract class ViewHolder<T> {

        public abstract void initView(View convertView);

        public abstract void bind(T item, int position);
    }
}
