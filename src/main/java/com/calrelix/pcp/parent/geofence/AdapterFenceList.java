/*
 * Binds a list of ModelGeoFence items to rows inflated from one item layout, through
 * BaseListAdapter's holder pattern. Each row shows the fence address as stored. Home and school
 * fences get a fixed title and icon, whatever their name field holds. Every other type shows its
 * own name with a generic icon. The same adapter class drives both the home/school list and the
 * safe-area list in ActivityFenceList.
 */
package com.calrelix.pcp.parent.geofence;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrelix.adpter.BaseListAdapter;
import com.calrelix.pcpparentandroidnative.httpinterface.config.ConfigParams;
import com.calrelix.pcpparentandroidnative.httpinterface.geofence.model.ModelGeoFence;

public class AdapterFenceList extends BaseListAdapter<ModelGeoFence> {
    private Context mContext;

    /**
     * The context is used only to inflate row views.
     */
    public AdapterFenceList(Context pContext) {
        mContext = pContext;
    }

    @Override
    protected View inflateItemView() {
        return View.inflate(mContext, R.layout.item_fence_area, null);
    }

    @Override
    protected ViewHolder newHolderInstance() {
        return new FenceViewHolder();
    }

    private static class FenceViewHolder extends ViewHolder<ModelGeoFence> {

        private TextView tvName;
        private TextView tvAddress;
        private ImageView ivIcon;

        @Override
        public void initView(View convertView) {
            tvName = (TextView) convertView.findViewById(R.id.tvName);
            tvAddress = (TextView) convertView.findViewById(R.id.tvAddress);
            ivIcon = (ImageView) convertView.findViewById(R.id.ivIcon);
        }

        @Override
        public void bind(ModelGeoFence item, int position) {
            // The address is set for every type before the title is chosen; placeholder fences
            // carry prompt text here.
            tvAddress.setText(item.address);
            int resid;
            switch (item.type) {
                case ConfigParams.FenceType.HOME:
                    tvName.setText(R.string.home);
                    resid = R.drawable.home;
                    break;
                case ConfigParams.FenceType.SCHOOL:
                    tvName.setText(R.string.school);
                    resid = R.drawable.school;
                    break;
                // OTHER and any type not listed above fall through to the fence's own name and the
                // generic icon.
                default:
                    tvName.setText(item.name);
                    resid = R.drawable.house;
                    break;
            }
            ivIcon.setImageResource(resid);
        }
    }
}
