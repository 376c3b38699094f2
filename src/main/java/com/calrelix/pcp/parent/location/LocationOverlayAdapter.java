/*
 * Formats rows for a list of location records, turning each record into one centred time label.
 * inflateItemView builds every row as a plain TextView in code, and the holder's bind fills it
 * from a record's createTime and endTime.
 */
package com.calrelix.pcp.parent.location;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.calrelix.adpter.BaseListAdapter;
import com.calrelix.pcp.parent.geofence.R;
import com.calrelix.pcpparentandroidnative.httpinterface.childinfo.model.ModelChildLocationTrack;
import com.calrelix.pekallandroidutility.utility.DateUtil;
import com.calrelix.pekallandroidutility.utility.ScreenUtil;

public class LocationOverlayAdapter extends BaseListAdapter<ModelChildLocationTrack.DeviceLocationsBean> {


    private Context mContext;

    public LocationOverlayAdapter(Context pContext) {
        mContext = pContext;
    }

    @Override
    protected View inflateItemView() {
        // Each row is created here in code with no layout resource, so initView can cast the row
        // itself straight to a TextView.
        TextView textView = new TextView(mContext);
        textView.setGravity(Gravity.CENTER);
        // The 65dp minimum keeps a single time and a time range the same width, so the rows line
        // up.
        textView.setMinWidth(ScreenUtil.dp2px(65));
        textView.setTextColor(mContext.getResources().getColor(R.color.location_history_text));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        return textView;
    }

    @Override
    protected ViewHolder newHolderInstance() {
        return new OverlayViewHolder();
    }

    private class OverlayViewHolder extends ViewHolder<ModelChildLocationTrack.DeviceLocationsBean> {
        private TextView textView;

        @Override
        public void initView(View convertView) {
            textView = (TextView) convertView;
        }

        @Override
        public void bind(ModelChildLocationTrack.DeviceLocationsBean bean, int position) {
            // A record whose start and end times are equal is one moment, so it gets one time; any
            // other record shows both times formatted by DateUtil.getHHmm and joined by a hyphen.
            if (bean.createTime == bean.endTime) {
                textView.setText(DateUtil.getHHmm(bean.createTime));
            } else {
                textView.setText(DateUtil.getHHmm(bean.createTime) + "-" + DateUtil.getHHmm(bean.endTime));
            }
        }
    }

}
