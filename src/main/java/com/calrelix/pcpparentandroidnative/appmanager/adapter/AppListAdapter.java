/*
 * Backs a list of application beans, with the audit list first and then the regular list. Each row
 * shows an icon, name, type, an audit marker and a selection toggle. Selection lives in each
 * bean's isSelected flag, and selectedCount mirrors it. The row click handler, selectedAll,
 * getSelectedItem and updateCount all keep that count current, and each then tells the
 * ItemSelectChangeLisener. A row's view type depends on whether its position falls in the audit
 * range and on the white/black choice made at construction. The swipe menu code reads that type to
 * pick its action.
 */
package com.calrelix.pcpparentandroidnative.appmanager.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.calrelix.pcpparentandroidnative.appmanager.R;
import com.calrelix.pcpparentandroidnative.httpinterface.appmanager.model.ModelApplicationList;

import java.util.ArrayList;
import java.util.List;

public class AppListAdapter extends BaseAdapter {

    private List<ModelApplicationList.JcontentBean.ApplicationBean> mApps;
    private List<ModelApplicationList.JcontentBean.ApplicationBean> mAuditApps;
    /**
     * The four row kinds combine audit-or-not with white-or-black. Their values must stay 0..3
     * because getViewTypeCount returns 4.
     */
    public static final int TYPE_AUDIT_WHITE = 0;
    public static final int TYPE_AUDIT_BLACK = 1;
    public static final int TYPE_WHITE = 2;
    public static final int TYPE_BLACK = 3;
    private int mAppType = TYPE_WHITE;
    private int mAuditAppType = TYPE_AUDIT_WHITE;

    private Context mContext;
    private ItemSelectChangeLisener itemSelectChangeLisener;

    /**
     * Adjusted step by step rather than recounted on each change. Code that sets isSelected on
     * beans directly must call updateCount afterwards.
     */
    private int selectedCount;

    /**
     * isWhite picks the pair of view types every row will use. Both lists are kept by reference,
     * so caller changes show after notifyDataSetChanged.
     */
    public AppListAdapter(List<ModelApplicationList.JcontentBean.ApplicationBean> apps, List<ModelApplicationList.JcontentBean.ApplicationBean> auditApps, boolean isWhite, Context context,  ItemSelectChangeLisener itemSelectChangeLisener) {
        this.mApps = apps;
        this.mAuditApps = auditApps;
        this.mAppType = isWhite ? TYPE_WHITE : TYPE_BLACK;
        this.mAuditAppType = isWhite ? TYPE_AUDIT_WHITE : TYPE_AUDIT_BLACK;
        this.mContext = context;
        this.itemSelectChangeLisener = itemSelectChangeLisener;
    }

    @Override
    public int getViewTypeCount() {
        // Every value returned by getItemViewType must fall in 0..3.
        return 4;
    }

    @Override
    public int getCount() {
        // A null list counts as empty. For example, 2 audit apps and 5 apps give 7 rows.
        int count = 0;
        if (mAuditApps != null) {
            count += mAuditApps.size();
        }
        if (mApps != null) {
            count += mApps.size();
        }
        return count;
    }

    public int getSelectedCount() {
        return selectedCount;
    }

    /**
     * Recounts both lists from scratch, then notifies the listener, which must not be null.
     */
    public void updateCount() {
        selectedCount = 0;
        if (mAuditApps != null) {
            for (ModelApplicationList.JcontentBean.ApplicationBean bean:mAuditApps) {
                if (bean.isSelected) {
                    selectedCount++;
                }
            }
        }
        if (mApps != null) {
            for (ModelApplicationList.JcontentBean.ApplicationBean bean:mApps) {
                if (bean.isSelected) {
                    selectedCount++;
                }
            }
        }


        itemSelectChangeLisener.itemSelectCountChange();
    }

    /**
     * Takes selected beans from one list only, the audit list when isAduit is true. It clears each
     * bean's flag and decrements selectedCount once per bean, so selections in the other list stay
     * counted. It does not call notifyDataSetChanged, so visible toggles change only when rows are
     * next drawn.
     */
    public List<ModelApplicationList.JcontentBean.ApplicationBean> getSelectedItem(boolean isAduit) {
        List<ModelApplicationList.JcontentBean.ApplicationBean> applicationBeens = new ArrayList<>();
        if (isAduit) {
            if (mAuditApps != null) {
                for (ModelApplicationList.JcontentBean.ApplicationBean bean:mAuditApps) {
                    if (bean.isSelected) {
                        bean.isSelected = false;
                        applicationBeens.add(bean);
                        selectedCount--;
                    }
                }
            }
        } else {
            if (mApps != null) {
                for (ModelApplicationList.JcontentBean.ApplicationBean bean:mApps) {
                    if (bean.isSelected) {
                        bean.isSelected = false;
                        applicationBeens.add(bean);
                        selectedCount--;
                    }
                }
            }
        }
        itemSelectChangeLisener.itemSelectCountChange();
        return applicationBeens;
    }

    /**
     * Sets every flag in both lists to the same value. The count is then set directly instead of
     * recounted.
     */
    public void selectedAll(boolean selectAll) {
        if (mAuditApps != null) {
            for (ModelApplicationList.JcontentBean.ApplicationBean bean:mAuditApps) {
                bean.isSelected = selectAll;
            }
        }

        if (mApps != null) {
            for (ModelApplicationList.JcontentBean.ApplicationBean bean:mApps) {
                bean.isSelected = selectAll;
            }
        }

        if (selectAll) {
            // Equals the combined size, for example 2 + 5 = 7.
            selectedCount = getCount();
        } else {
            selectedCount = 0;
        }

        // Redraws first so the toggles match the new flags before the listener reacts.
        notifyDataSetChanged();
        itemSelectChangeLisener.itemSelectCountChange();
    }

    @Override
    public ModelApplicationList.JcontentBean.ApplicationBean getItem(int position) {
        // Positions below the audit size index the audit list, and the rest are shifted down by
        // that size. For example, with 2 audit apps, position 3 maps to mApps index 1. With no
        // audit list, the position indexes mApps directly.
        return mAuditApps != null ? mAuditApps.size() > position ? mAuditApps.get(position) : mApps.get(position - mAuditApps.size()) : mApps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ModelApplicationList.JcontentBean.ApplicationBean applicationBean = getItem(position);

        ViewHolder viewHolder;
        // Inflates and looks up children only for a new row. A recycled row gets its holder back
        // from the tag, and all four types share the item_app layout.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_app, null);
            convertView.setTag(viewHolder);

            viewHolder.sdvAppIcon = (SimpleDraweeView) convertView.findViewById(R.id.sdv_app_icon);
            viewHolder.tvAduit = (TextView) convertView.findViewById(R.id.tv_audit);
            viewHolder.tvAppType = (TextView) convertView.findViewById(R.id.tv_app_type);
            viewHolder.tvAppName = (TextView) convertView.findViewById(R.id.tv_app_name);
            viewHolder.ivSelectStatue = convertView.findViewById(R.id.iv_select_statue);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // INVISIBLE rather than GONE keeps the marker's space, so audit and non-audit rows line
        // up.
        if (getItemViewType(position) == TYPE_AUDIT_BLACK || getItemViewType(position) == TYPE_AUDIT_WHITE) {
            viewHolder.tvAduit.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvAduit.setVisibility(View.INVISIBLE);
        }

        // A null or empty name falls back to the unknow_type string; the type field below does the
        // same.
        if (!TextUtils.isEmpty(applicationBean.appName)) {
            viewHolder.tvAppName.setText(applicationBean.appName);
        } else {
            viewHolder.tvAppName.setText(R.string.unknow_type);
        }

        if (!TextUtils.isEmpty(applicationBean.appType)) {
            viewHolder.tvAppType.setText(applicationBean.appType);
        } else {
            viewHolder.tvAppType.setText(R.string.unknow_type);
        }

        // Set from the bean on every bind, because a recycled view still carries the previous
        // row's state.
        viewHolder.ivSelectStatue.setSelected(applicationBean.isSelected);
        final ViewHolder holder = viewHolder;
        // A fresh listener is made per bind so it captures this row's bean, replacing the one from
        // the view's earlier row.
        viewHolder.ivSelectStatue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips both the bean and the view, then moves the count by one instead of
                // recounting.
                applicationBean.isSelected = !applicationBean.isSelected;
                holder.ivSelectStatue.setSelected(applicationBean.isSelected);

                if (applicationBean.isSelected) {
                    selectedCount ++;
                } else {
                    selectedCount --;
                }
                itemSelectChangeLisener.itemSelectCountChange();
            }
        });

        // The icon URI is the package name appended to a fixed base address, with animated images
        // set to auto-play.
        viewHolder.sdvAppIcon.setController(Fresco.newDraweeControllerBuilder().setUri("http://appicons.example/" + applicationBean.appPackage).setAutoPlayAnimations(true).build());
        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with isWhite false and 2 audit apps, positions 0 and 1 give TYPE_AUDIT_BLACK
        // (1), and positions 2 and up give TYPE_BLACK (3).
        return mAuditApps != null && mAuditApps.size() > position ? mAuditAppType : mAppType;
    }

    /**
     * Caches the row's children so findViewById runs once per inflated row.
     */
    class ViewHolder {
        public SimpleDraweeView sdvAppIcon;
        public TextView tvAppName;
        public TextView tvAppType;
        public TextView tvAduit;

        /**
         * Held as a plain View because only its selected state and clicks are used.
         */
        public View ivSelectStatue;
    }

    /**
     * Called after every change to the selected count.
     */
    public interface ItemSelectChangeLisener {
        public void itemSelectCountChange();
    }
}
