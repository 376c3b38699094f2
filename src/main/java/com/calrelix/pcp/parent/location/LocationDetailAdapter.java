/*
 * Adapter for one day's location points; each row shows a time or time span and a shortened
 * address.
 */
package com.calrelix.pcp.parent.location;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.calrelix.adpter.BaseListAdapter;
import com.calrelix.pcp.parent.geofence.R;
import com.calrelix.pcpparentandroidnative.httpinterface.childinfo.model.ModelChildLocationTrack;
import com.calrelix.pekallandroidutility.utility.DateUtil;

public class LocationDetailAdapter extends BaseListAdapter<ModelChildLocationTrack.DeviceLocationsBean> {

    private Context mContext;

    public LocationDetailAdapter(Context pContext) {
        mContext = pContext;
    }

    @Override
    protected View inflateItemView() {
        return LayoutInflater.from(mContext).inflate(R.layout.item_location_history_child, null, false);
    }

    @Override
    protected DetailViewHolder newHolderInstance() {
        return new DetailViewHolder();
    }

    static class DetailViewHolder extends ViewHolder<ModelChildLocationTrack.DeviceLocationsBean> {

        TextView tvTime;
        TextView tvAddress;

        @Override
        public void initView(View convertView) {
            tvTime = (TextView) convertView.findViewById(R.id.tvTime);
            tvAddress = (TextView) convertView.findViewById(R.id.tvAddress);
        }

        @Override
        public void bind(ModelChildLocationTrack.DeviceLocationsBean item, int position) {
            tvTime.setText(getTime(item));
            // A point whose start and end are equal shows a single time in 14 sp; a span shows
            // "start-end" in 12 sp, with both times formatted by DateUtil.getHHmm.
            if (item.createTime == item.endTime) {
                tvTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            } else {
                tvTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            }

            // A null or empty address leaves the row blank instead of keeping a recycled row's
            // text.
            String address = "";
            if (!TextUtils.isEmpty(item.address)) {
                // Keeps only the text after the first '市', so "A市B" becomes "B"; without that
                // character the whole address is shown.
                int index = item.address.indexOf("市");
                if (index >= 0) {
                    address = item.address.substring(index + 1);
                } else {
                    address = item.address;
                }

            }

            tvAddress.setText(address);
        }

        private String getTime(ModelChildLocationTrack.DeviceLocationsBean bean) {
            return bean.createTime == bean.endTime ? DateUtil.getHHmm(bean.createTime)
                    : DateUtil.getHHmm(bean.createTime) + "-" + DateUtil.getHHmm(bean.endTime);
        }
    }
}
