/*
 * Feeds a list or grid of apps to an Android adapter view, with one row per AppsBean from a list
 * held by reference in mAppList. For each row, getView reuses or inflates the lock-app item layout
 * and caches its three child views in an ItemViewTag. It then fills in the app name, an icon
 * loaded through Fresco from a URL built from the package name, and a check mark that follows the
 * bean's checked flag.
 */
package com.calrelix.pcpparentandroidnative.timemanager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.calrelix.pcpparentandroidnative.httpinterface.timemanager.model.ModelTimeManager;
import com.calrelix.pcpparentandroidnative.timemanager.R;

import java.util.ArrayList;
import java.util.List;

public class AdapterApplicationApp extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<ModelTimeManager.JcontentBean.AppsBean> mAppList;

    public AdapterApplicationApp(Context context, List<ModelTimeManager.JcontentBean.AppsBean> appList) {
        mAppList = appList;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Swaps the backing list by reference; the rows change only once notifyDataSetChanged is
     * called on this adapter.
     */
    public void setList(ArrayList<ModelTimeManager.JcontentBean.AppsBean> pAppList) {
        mAppList = pAppList;
    }

    @Override
    public int getCount() {
        return mAppList.size();
    }

    @Override
    public Object getItem(int position) {
        return mAppList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the row's place rather than the app.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ModelTimeManager.JcontentBean.AppsBean app = mAppList.get(position);
        ItemViewTag viewTag;
        // A null convertView means there is no recycled row, so one is inflated and its looked-up
        // children are stored as the tag; later reuse then skips findViewById.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_list_lock_app, null);
            viewTag = new ItemViewTag((SimpleDraweeView) convertView.findViewById(R.id.grid_icon), (TextView) convertView
                    .findViewById(R.id.grid_name),
                    (ImageView) convertView.findViewById(R.id.iv_choice)
            );
            convertView.setTag(viewTag);
        } else {
            viewTag = (ItemViewTag) convertView.getTag();
        }
        viewTag.mName.setText(mAppList.get(position).appName);

        // The icon URL is a fixed base with the package name appended, so each app's icon is
        // fetched by package; animated icons play automatically.
        viewTag.mIcon.setController(Fresco.newDraweeControllerBuilder()
                .setUri("http://icons.example/"+app.appPackage)
                .setAutoPlayAnimations(true)
                .build());

        if (app.checked) {
            viewTag.mChecked.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the check mark's space, so rows stay aligned
            // whether checked or not.
            viewTag.mChecked.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    /**
     * Holds a row's child views so recycled rows need no new lookups; note the constructor takes
     * the icon first, then the name, then the check mark.
     */
    class ItemViewTag {
        protected TextView mName;
        protected SimpleDraweeView mIcon;
        protected ImageView mChecked;

        public ItemViewTag(SimpleDraweeView icon, TextView name, ImageView checked) {
            this.mName = name;
            this.mIcon = icon;
            this.mChecked = checked;
        }
    }
}
