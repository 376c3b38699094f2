/*
 * Adapter for the list of days that have location history; each row shows the day's date, and one
 * selected row is highlighted.
 */
package com.calrelix.pcp.parent.location;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.calrelix.adpter.BaseListAdapter;
import com.calrelix.pcp.parent.geofence.R;
import com.calrelix.pcpparentandroidnative.httpinterface.childinfo.model.ModelChildLocationTrack;

public class LocationDateAdapter extends BaseListAdapter<ModelChildLocationTrack> {

    private Context mContext;
    /**
     * Index of the highlighted day, where -1 means none. Setting it does not redraw any rows, so
     * callers must call notifyDataSetChanged.
     */
    private int mCurrentPosition = -1;

    public LocationDateAdapter(Context pContext) {
        mContext = pContext;
    }

    public void setCurrentPosition(int pCurrentPosition) {
        mCurrentPosition = pCurrentPosition;
    }

    public int getCurrentPosition() {
        return mCurrentPosition;
    }

    @Override
    protected View inflateItemView() {
        return LayoutInflater.from(mContext).inflate(R.layout.item_location_history_group, null, false);
    }

    @Override
    protected DateViewHolder newHolderInstance() {
        return new DateViewHolder();
    }

    private class DateViewHolder extends ViewHolder<ModelChildLocationTrack> {
        TextView tvLocationDate;

        @Override
        public void initView(View convertView) {
            tvLocationDate = (TextView) convertView.findViewById(R.id.tvLocationDate);
        }

        @Override
        public void bind(ModelChildLocationTrack item, int position) {
            tvLocationDate.setText(item.dateDay);
            // Rows are recycled, so both branches set the background and the text colour;
            // otherwise a reused row would keep the selected look.
            if (mCurrentPosition == position) {
                tvLocationDate.setBackgroundResource(R.color.location_history_group_selected);
                tvLocationDate.setTextColor(Color.WHITE);
            } else {
                tvLocationDate.setBackgroundColor(Color.WHITE);
                tvLocationDate.setTextColor(mContext.getResources().getColor(R.color.location_history_text));
            }
        }
    }
}
