/*
 * Shows lock-device schedules, one row per SchedulesBean with a time range, repeat days and the
 * schedule name. Times arrive as four-digit hour-minute strings; getView formats them as HH:MM. It
 * asks getNextDayMark whether the end falls on the next day, which it decides by parsing both
 * times through isValid and parseInt, so blank, "null" or non-numeric parts count as zero. Rows
 * are recycled through a ViewHolder that tags itself onto the inflated view.
 */
package com.calrelix.pcpparentandroidnative.timemanager.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrelix.pcpparentandroidnative.httpinterface.timemanager.model.ModelTimeManager;
import com.calrelix.pcpparentandroidnative.timemanager.R;
import com.calrelix.pcpparentandroidnative.timemanager.util.UtilLockDevice;

import java.util.List;

public class AdapterLockDeviceTime extends BaseAdapter{
    private Context mContext;
    private List<ModelTimeManager.JcontentBean.SchedulesBean> mTimeList;

    public AdapterLockDeviceTime(Context pContext, List<ModelTimeManager.JcontentBean.SchedulesBean> pTimeList) {
        mContext = pContext;
        mTimeList = pTimeList;
    }

    @Override
    public int getCount() {
        return mTimeList.size();
    }

    @Override
    public ModelTimeManager.JcontentBean.SchedulesBean getItem(int position) {
        return mTimeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView==null){
            convertView = View.inflate(mContext, R.layout.item_list_lock_device_time,null);
            // the holder attaches itself to the view as its tag
            new ViewHolder(convertView);
        }
        ViewHolder holder = ((ViewHolder) convertView.getTag());

        ModelTimeManager.JcontentBean.SchedulesBean item = getItem(position);
        // For beginTime "2200" and endTime "0630" this shows "22:00－次日06:30", with the next-day
        // mark placed right before the end time.
        holder.tvClassTime.setText(item.beginTime.substring(0,2)+":"+item.beginTime.substring(2)+"－"+getNextDayMark(item)+item.endTime.substring(0,2)+":"+item.endTime.substring(2));
        // The repeat-days text comes from UtilLockDevice.formatRepeatDays applied to the bean's
        // weekDays.
        holder.tvRepeatDay.setText(UtilLockDevice.formatRepeatDays(mContext,item.weekDays));
        holder.tvClassTag.setText(item.name);
        return convertView;
    }

    /**
     * Returns the next-day marker when the end time is earlier than the begin time, otherwise an
     * empty string; equal times give no marker. Hours are compared first and minutes only on equal
     * hours, so "0930" to "0915" is marked while "0930" to "1000" is not.
     */
    private String getNextDayMark(ModelTimeManager.JcontentBean.SchedulesBean item) {
        String nextDayMark = "";
        int begin_hour = 0;
        int begin_minute = 0;
        int end_hour = 0;
        int end_minute = 0;

        if (isValid(item.beginTime)) {
            String tmp = item.beginTime.substring(0,2);
            if (isValid(tmp)) {
                begin_hour = parseInt(tmp);
            }
            tmp = item.beginTime.substring(2);
            if (isValid(tmp)) {
                begin_minute = parseInt(tmp);
            }
        }
        if (isValid(item.endTime)) {
            String tmp = item.endTime.substring(0, 2);
            if (isValid(tmp)) {
                end_hour = parseInt(tmp);
            }
            tmp = item.endTime.substring(2);
            if (isValid(tmp)) {
                end_minute = parseInt(tmp);
            }
        }

        if (end_hour < begin_hour) {
            nextDayMark = "次日";
        } else if (end_hour == begin_hour) {
            if (end_minute < begin_minute) {
                nextDayMark = "次日";
            }
        }
        return nextDayMark;
    }

    /**
     * Falls back to 0 on non-numeric input, after printing the stack trace.
     */
    private int parseInt(String pTmp) {
        int i = 0;
        try {
            i = Integer.parseInt(pTmp);
        } catch (NumberFormatException pE) {
            pE.printStackTrace();
        }
        return i;
    }

    /**
     * Treats null, empty and the literal text "null" in any letter case as missing.
     */
    private boolean isValid(String time) {
        return !TextUtils.isEmpty(time) && !"null".equalsIgnoreCase(time);
    }


    class ViewHolder {
        TextView tvClassTime;
        TextView tvRepeatDay;
        TextView tvClassTag;

        public ViewHolder(View view) {
            tvClassTime = (TextView) view.findViewById(R.id.tvClassTime);
            tvRepeatDay = (TextView) view.findViewById(R.id.tvRepeatDay);
            tvClassTag = (TextView) view.findViewById(R.id.tvClassTag);
            view.setTag(this);
        }
    }
}
