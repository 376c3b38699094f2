/*
 * Shows the current child's website whitelist and pending-audit list in two swipe-menu lists, with
 * two buttons switching between them. On load the result is deep-copied into
 * mCopyModelWebsiteManager, while mWhiteList and mAuditList point at the original model's own
 * lists. Whitelist edits therefore change the original, and approve or refuse decisions are
 * written to the copy. Adds and edits go through ActivityEditWebsite and come back in
 * onActivityResult, with mPos naming the target row. FragmentWebsiteStatistics reads the copy for
 * its figures.
 */
package com.calrelix.pcpparentandroidnative.websitemanager.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrelix.customview.swiplistview.SwipeMenuListView;
import com.calrelix.customview.swiplistview.swipemenu.bean.SwipeMenu;
import com.calrelix.customview.swiplistview.swipemenu.interfaces.OnMenuItemClickListener;
import com.calrelix.pcpparentandroidnative.common.base.mvp.FragmentMVPBase;
import com.calrelix.pcpparentandroidnative.common.base.mvp.IPresenterBase;
import com.calrelix.pcpparentandroidnative.common.web.WebActivity;
import com.calrelix.pcpparentandroidnative.httpinterface.websitemanager.model.ModelWebsiteManager;
import com.calrelix.pcpparentandroidnative.httpinterface.websitemanager.model.ModelWebsiteManager.JcontentBean.AuditListBean;
import com.calrelix.pcpparentandroidnative.websitemanager.FacadeWebsit;
import com.calrelix.pcpparentandroidnative.websitemanager.R;
import com.calrelix.pcpparentandroidnative.websitemanager.activity.ActivityEditWebsite;
import com.calrelix.pcpparentandroidnative.websitemanager.adapter.AdapterWebsite;
import com.calrelix.pcpparentandroidnative.websitemanager.business.BusinessWebsite;
import com.calrelix.pcpparentandroidnative.websitemanager.contract.ContractWebsite;
import com.calrelix.pcpparentandroidnative.websitemanager.presenter.PresenterWebsite;

import java.util.ArrayList;
import java.util.List;

/**
 * 网址管理页面
 */

public class FragmentWebsite extends FragmentMVPBase implements ContractWebsite.IView {

    private PresenterWebsite mPresenterWebsite;
    private SwipeMenuListView lvWhiteUrl;
    private SwipeMenuListView lvAuditUrl;
    private Button btnWhite;
    private Button btnAudit;

    /**
     * Replaced by the loaded model's own lists, so adding or removing rows changes that model's
     * whiteList and auditList directly.
     */
    public List<ModelWebsiteManager.JcontentBean.AuditListBean> mWhiteList = new ArrayList<>();
    public List<ModelWebsiteManager.JcontentBean.AuditListBean> mAuditList = new ArrayList<>();
    private AdapterWebsite mWhiteAdapter;
    private AdapterWebsite mAuditAdapter;

    /**
     * Deep copy made on load; audit decisions are recorded on its auditList, and the statistics
     * fragment reads its websiteCountVo. It stays null until a list has loaded.
     */
    public List<ModelWebsiteManager> mCopyModelWebsiteManager;
    public ImageView ivAdd;
    /**
     * Whitelist row that the next edit result applies to; adds reset it to 0, so new entries go to
     * the top.
     */
    private int mPos = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Created before super.onCreate so getPresenter already returns a non-null presenter while
        // the base class runs.
        mPresenterWebsite = new PresenterWebsite(this);
        super.onCreate(savedInstanceState);
    }

    //初始化导航按钮事件
    View.OnClickListener onBtnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Button view = (Button) v;
            // Tells the tabs apart by the whiteList string; any other text, including the audit
            // button's label with its "(n)" count, shows the audit list. The add button is visible
            // only on the whitelist tab.
            if (view.getText().equals(getResources().getString(R.string.whiteList))) {
                lvAuditUrl.setVisibility(View.GONE);
                lvWhiteUrl.setVisibility(View.VISIBLE);
                ivAdd.setVisibility(View.VISIBLE);
                setBtnColor(btnWhite, R.color.btn_click);
                setBtnColor(btnAudit, R.color.white);
            } else {
                lvAuditUrl.setVisibility(View.VISIBLE);
                lvWhiteUrl.setVisibility(View.GONE);
                ivAdd.setVisibility(View.GONE);
                setBtnColor(btnWhite, R.color.white);
                setBtnColor(btnAudit, R.color.btn_click);
            }
        }
    };
    //初始化添加按钮
    View.OnClickListener onAddClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // An empty list is sent to the editor; whether the result is an add or an edit is
            // decided by the mode the editor returns, not by this list.
            mPos = 0;

            startEditActivity(new ArrayList<String>());
        }
    };

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_website_audit;
    }

    @Override
    public void initVariable() {

    }

    @Override
    public void initView() {
        lvWhiteUrl = (SwipeMenuListView) findViewById(R.id.lv_white_url);
        lvAuditUrl = (SwipeMenuListView) findViewById(R.id.lv_audit_url);
        btnWhite = (Button) findViewById(R.id.btn_white);
        btnAudit = (Button) findViewById(R.id.btn_audit);
        ivAdd = (ImageView) findViewById(R.id.ivAdd);

        // Starts on the whitelist tab, with its button colored as selected.
        setBtnColor(btnAudit, R.color.white);
        setBtnColor(btnWhite, R.color.btn_click);
    }

    @Override
    public void bindData() {
    }

    @Override
    public void initListeners() {
        ivAdd.setOnClickListener(onAddClickListener);

        btnWhite.setOnClickListener(onBtnClickListener);
        btnAudit.setOnClickListener(onBtnClickListener);

        lvWhiteUrl.setOnMenuItemClickListener(onWhiteMenuItemClickListener);
        lvAuditUrl.setOnMenuItemClickListener(onAuditMenuItemClickListener);

        lvWhiteUrl.setOnItemClickListener(onItemClickListener);
        lvAuditUrl.setOnItemClickListener(onItemClickListener);
    }

    private void startEditActivity(ArrayList<String> pList) {
        Intent intent = new Intent(getContext(), ActivityEditWebsite.class);
        intent.putStringArrayListExtra("list", pList);
        // onActivityResult checks only RESULT_OK, not this request code.
        startActivityForResult(intent, 100);
    }

    //白名单名单点击事件
    OnMenuItemClickListener onWhiteMenuItemClickListener = new OnMenuItemClickListener() {
        @Override
        public void onMenuItemClick(int position, SwipeMenu menu, int index) {
            AuditListBean item = mWhiteList.get(position);
            // Index 0 opens the editor with the row's name and url and remembers the row; index 1
            // deletes it from the model's own whitelist.
            switch (index) {
                case 0:
                    mPos = position;
                    ArrayList<String> list = new ArrayList<String>();
                    list.add(item.name);
                    list.add(item.url);
                    startEditActivity(list);
                    break;
                case 1:
                    mWhiteList.remove(position);
                    mWhiteAdapter.notifyDataSetChanged();
                    if (mWhiteList != null && mWhiteList.isEmpty()) {

                    }
                    break;
            }

        }
    };
    //待审核白名单名单点击事件
    OnMenuItemClickListener onAuditMenuItemClickListener = new OnMenuItemClickListener() {
        @Override
        public void onMenuItemClick(int position, SwipeMenu menu, int index) {
            // Index 0 approves, moving the item to the top of the whitelist with isApproved 1;
            // index 1 refuses with 0. Either way the flag is written to the copy and the item
            // leaves the pending list, so three pending entries become two and the button shows
            // "(2)".
            int isApproved = 0;
            AuditListBean item = mAuditList.get(position);
            switch (index) {
                case 0:
                    isApproved = 1;
                    mWhiteList.add(0, item);
                    mWhiteAdapter.notifyDataSetChanged();
                    break;
                case 1:
                    isApproved = 0;
                    break;
            }
            // Matched by id because the copy holds different objects from mAuditList.
            for (int i = 0; i < mCopyModelWebsiteManager.get(0).jcontent.auditList.size(); i++) {
                if (mCopyModelWebsiteManager.get(0).jcontent.auditList.get(i).id.equals(item.id)) {
                    mCopyModelWebsiteManager.get(0).jcontent.auditList.get(i).isApproved = isApproved;
                }
            }
            mAuditList.remove(position);

            // The label is rebuilt from withAudit each time, so the count is replaced rather than
            // appended.
            btnAudit.setText(getString(R.string.withAudit) + "(" + mAuditList.size() + ")");
            BusinessWebsite.auditCount = mAuditList.size();
            mAuditAdapter.notifyDataSetChanged();
        }
    };
    //网址点击事件
    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(getActivity(), WebActivity.class);
            intent.putExtra("title", getString(R.string.website_title));

            TextView tvUrl = (TextView) view.findViewById(R.id.tv_url);
            String url = tvUrl.getText().toString();

            if (!url.contains("http://") && !url.contains("https://")) {
                url = "http://" + url;
            }

            intent.putExtra("url", url);
            startActivity(intent);
        }
    };

    private void setBtnColor(Button pBtn, int pColor) {
        // The button background must be a GradientDrawable; setting its color changes that
        // drawable in place.
        GradientDrawable drawable = (GradientDrawable) pBtn.getBackground();
        drawable.setColor(getResources().getColor(pColor));
    }

    @Override
    protected IPresenterBase getPresenter() {
        return mPresenterWebsite;
    }

    /**
     * 查询网站列表成功后显示网站列表
     *
     * @param pModelWebsiteManager
     */
    public void queryWebsiteListSuccessed(List<ModelWebsiteManager> pModelWebsiteManager) {
        try {
            // The copy is made first; if it throws, nothing is shown and all fields keep their
            // earlier values.
            mCopyModelWebsiteManager = mPresenterWebsite.deepCopy(pModelWebsiteManager);
        } catch (Exception e) {
            return;
        }
        // Null lists are swapped for empty ones locally; the model itself still holds null.
        mWhiteList = pModelWebsiteManager.get(0).jcontent.whiteList;
        mAuditList = pModelWebsiteManager.get(0).jcontent.auditList;
        if (mWhiteList == null) {
            mWhiteList = new ArrayList<>();
        }
        if (mAuditList == null) {
            mAuditList = new ArrayList<>();
        }
        mWhiteAdapter = new AdapterWebsite(getContext(), mWhiteList);
        lvWhiteUrl.setAdapter(mWhiteAdapter);
        // Menu item order matches the handler indexes: 0 edits or approves, 1 deletes or refuses.
        lvWhiteUrl.setMenuCreator(FacadeWebsit.createMenuCreator(
                getResources().getString(R.string.website_edit),
                getResources().getString(R.string.website_delete)));
        mWhiteAdapter.notifyDataSetChanged();

        mAuditAdapter = new AdapterWebsite(getContext(), mAuditList);
        lvAuditUrl.setAdapter(mAuditAdapter);
        lvAuditUrl.setMenuCreator(FacadeWebsit.createMenuCreator(
                getResources().getString(R.string.website_allow),
                getResources().getString(R.string.website_refuse)));
        mAuditAdapter.notifyDataSetChanged();

        // The count is appended to the button's current text only when items are pending, while
        // auditCount is set in every case.
        if (mAuditList.size() > 0) {
            btnAudit.setText(btnAudit.getText() + "(" + mAuditList.size() + ")");
        }
        BusinessWebsite.auditCount = mAuditList.size();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The returned list holds name at index 0, url at 1 and a mode label at 2; the add label
        // inserts a new default item at mPos, and anything else edits the row at mPos. Both clear
        // isApproved.
        if (resultCode == Activity.RESULT_OK) {
            ArrayList<String> list = data.getStringArrayListExtra("list");
            AuditListBean item;
            if (list.get(2).equals(getString(R.string.website_toolbar_add))) {
                item = new AuditListBean();
                item.isDefault = 1;
                mWhiteList.add(mPos, item);
            } else {
                item = mWhiteList.get(mPos);
            }
            item.name = list.get(0);
            item.url = list.get(1);
            item.isApproved = null;
            mWhiteAdapter.notifyDataSetChanged();
        }
    }
}
