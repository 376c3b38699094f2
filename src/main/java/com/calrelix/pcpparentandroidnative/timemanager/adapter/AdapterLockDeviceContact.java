/*
 * Shows the contacts of a lock-device policy, one row per ContactsBean with its name and phone
 * number, from a list held by reference. getView inflates a row only when none is recycled. The
 * ViewHolder stores itself as the row's tag, so later calls reuse the looked-up TextViews.
 */
package com.calrelix.pcpparentandroidnative.timemanager.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrelix.pcpparentandroidnative.httpinterface.timemanager.model.ModelTimeManager;
import com.calrelix.pcpparentandroidnative.timemanager.R;

import java.util.List;

public class AdapterLockDeviceContact extends BaseAdapter {
    private Context mContext;
    private List<ModelTimeManager.JcontentBean.ContactsBean> mContactList;

    public AdapterLockDeviceContact(Context pContext, List<ModelTimeManager.JcontentBean.ContactsBean> pContactList) {
        mContext = pContext;
        mContactList = pContactList;
    }

    @Override
    public int getCount() {
        return mContactList.size();
    }

    @Override
    public ModelTimeManager.JcontentBean.ContactsBean getItem(int position) {
        return mContactList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_list_lock_device_contact, null);
            // the holder attaches itself to the view as its tag
            new ViewHolder(convertView);
        }
        // Valid for both new and recycled rows, since the ViewHolder constructor set the tag when
        // the row was inflated.
        ViewHolder holder = ((ViewHolder) convertView.getTag());

        ModelTimeManager.JcontentBean.ContactsBean item = getItem(position);
        holder.tvContactName.setText(item.name);
        holder.tvPhoneNumber.setText(item.phoneNumber);
        return convertView;
    }

    class ViewHolder {
        TextView tvContactName;
        TextView tvPhoneNumber;

        /**
         * Looks up the two TextViews once and tags the view with this holder; getView depends on
         * this side effect to find the holder.
         */
        public ViewHolder(View view) {
            tvContactName = (TextView) view.findViewById(R.id.tvContactName);
            tvPhoneNumber = (TextView) view.findViewById(R.id.tvPhoneNumber);
            view.setTag(this);
        }
    }
}
