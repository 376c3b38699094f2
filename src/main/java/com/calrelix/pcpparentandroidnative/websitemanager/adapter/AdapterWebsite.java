/*
 * Supplies a list widget with rows for website entries, each row showing an entry's name and url.
 * The adapter keeps the list object it was given and reads it on every call, so the list's current
 * contents decide the row count and what each row shows. Rows are inflated once and then recycled:
 * the holder made on first inflation is stored as the view's tag and reused when the widget passes
 * back a convertView.
 */
package com.calrelix.pcpparentandroidnative.websitemanager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrelix.pcpparentandroidnative.httpinterface.websitemanager.model.ModelWebsiteManager;
import com.calrelix.pcpparentandroidnative.websitemanager.R;

import java.util.List;

public class AdapterWebsite extends BaseAdapter {
    private Context mContext = null;
    private LayoutInflater mInflater = null;
    List<ModelWebsiteManager.JcontentBean.AuditListBean> mUrlList;

    public AdapterWebsite(Context pContext, List<ModelWebsiteManager.JcontentBean.AuditListBean> pUrlList){
        mContext = pContext;
        mInflater = LayoutInflater.from(pContext);
        this.mUrlList = pUrlList;
    }
    @Override
    public int getCount() {
        return mUrlList.size();
    }

    @Override
    public ModelWebsiteManager.JcontentBean.AuditListBean getItem(int pPosition) {
        return mUrlList.get(pPosition);
    }

    @Override
    public long getItemId(int pPosition) {
        // Ids are just positions, so an entry's id changes when entries before it are added or
        // removed.
        return pPosition;
    }

    @Override
    public View getView(int pPosition, View convertView, ViewGroup parent) {
        ModelWebsiteManager.JcontentBean.AuditListBean model = getItem(pPosition);
        BaseViewHolder myHolder = null;
        if (convertView == null) {
            // attachToRoot is false because the list widget adds the returned row itself; the
            // parent is passed only so the row's layout parameters resolve.
            convertView = mInflater.inflate(R.layout.item_list_website, parent, false);
            myHolder = new UrlHolder();
            myHolder.initViewHolder(convertView);
            convertView.setTag(myHolder);
        }
        else {
            // This cast holds because this adapter only ever tags its inflated rows with a
            // UrlHolder.
            myHolder = (UrlHolder) convertView.getTag();
        }
        myHolder.bindAdapterItem(pPosition, model);
        return convertView;
    }

    /**
     * Holder contract: initViewHolder runs once per inflated row to find its child views, then
     * bindAdapterItem runs for every position that row displays.
     */
    public abstract class BaseViewHolder {

        public BaseViewHolder() {
            super();
        }

        public abstract void initViewHolder(View pAdapterView);
        public abstract void bindAdapterItem(int pPosition, ModelWebsiteManager.JcontentBean.AuditListBean pModel);
    }

    public class UrlHolder extends BaseViewHolder {
        public ImageView ivPic = null;
        public TextView tvTile = null;
        public TextView tvUrl = null;

        @Override
        public void initViewHolder(View pAdapterView) {
            ivPic = (ImageView) pAdapterView.findViewById(R.id.iv_url);
            tvTile = (TextView) pAdapterView.findViewById(R.id.tv_title);
            tvUrl = (TextView) pAdapterView.findViewById(R.id.tv_url);
        }

        @Override
        public void bindAdapterItem(int pPosition, ModelWebsiteManager.JcontentBean.AuditListBean pModel) {
            tvTile.setText(pModel.name);
            tvUrl.setText(pModel.url);
        }
    }
}
