/*
 * Runs a screen with two tabs, a website list editor and statistics, driven by a presenter that it
 * creates in initVariable and releases in onDestroy. Loading starts in bindData, and the presenter
 * answers through the IView callbacks: a loaded list goes to the list fragment, and a failed load
 * opens a retry dialog. Saving and leaving both read the list fragment's edited lists and its
 * loaded copy. The save button sends them, while the back button first compares them and asks
 * before discarding changes. A successful save closes the screen; a failed one keeps it open.
 */
package com.calrelix.pcpparentandroidnative.websitemanager.activity;

import android.view.View;
import android.widget.Toast;

import com.calrelix.customview.TabView;
import com.calrelix.pcpparentandroidnative.common.base.ActivityTabHostBase;
import com.calrelix.pcpparentandroidnative.common.base.FragmentBase;
import com.calrelix.pcpparentandroidnative.httpinterface.parentinfo.ParentInfoManager;
import com.calrelix.pcpparentandroidnative.httpinterface.websitemanager.model.EventWebsiteQuery;
import com.calrelix.pcpparentandroidnative.httpinterface.websitemanager.model.ModelWebsiteManager;
import com.calrelix.pcpparentandroidnative.httpinterface.websitemanager.model.WebsiteResult;
import com.calrelix.pcpparentandroidnative.websitemanager.R;
import com.calrelix.pcpparentandroidnative.websitemanager.contract.ContractWebsiteManager;
import com.calrelix.pcpparentandroidnative.websitemanager.fragment.FragmentWebsite;
import com.calrelix.pcpparentandroidnative.websitemanager.fragment.FragmentWebsiteStatistics;
import com.calrelix.pcpparentandroidnative.websitemanager.presenter.PresenterWebsiteManager;
import com.calrelix.pekallandroidutility.Dialog.AlertDialog;

import java.util.List;

public class ActivityWebsiteManager extends ActivityTabHostBase implements ContractWebsiteManager.IView {

    private ContractWebsiteManager.IPresenter mPresenter;
    /**
     * Loading dialog shown while a save is in flight; saveSuccessed and saveFailed both dismiss
     * it.
     */
    private AlertDialog savingDialog;
    private AlertDialog reloadDialog;
    private AlertDialog finishDialog;
    public FragmentWebsite mFragmentWebsite;
    private FragmentBase mFragmentWebsiteStatistics;

    @Override
    public String getToolBarTitle() {
        return getString(R.string.website_title);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_website_manager;
    }

    @Override
    public void initVariable() {
        // The presenter gets this activity as its view, so query and save results come back
        // through the IView methods below.
        mPresenter = new PresenterWebsiteManager(this);
        mPresenter.onCreate();
        setRightMenuAsText(getString(R.string.website_save), onSaveClickListener);
        setLeftNav(true, onReturnClickListener);

        // dialog
        savingDialog = new AlertDialog(this, AlertDialog.DialogType.TYPE_LOADING)
                .setLodingMessage(getResources().getString(R.string.website_saving));
        savingDialog.setCancelable(false);
        savingDialog.setCanceledOnTouchOutside(false);
        reloadDialog = new AlertDialog(this, AlertDialog.DialogType.TYPE_CONFIRM)
                .setMessage(getResources().getString(R.string.website_get_data_failed));
        reloadDialog.setCancelable(false);
        reloadDialog.setCanceledOnTouchOutside(false);
        // Confirm shows the loading state again before querying, so another failure hides it and
        // reopens this same dialog through queryWebsiteFail; cancel closes the screen.
        reloadDialog.setCallBack(new AlertDialog.AlertDialogListener() {
            @Override
            public void confirmListener() {
                showLoading();
                mPresenter.getWebsiteList();
            }

            @Override
            public void cancelListener() {
                finish();
            }
        });
        finishDialog = new AlertDialog(this, AlertDialog.DialogType.TYPE_CONFIRM)
                .setMessage(getResources().getString(R.string.website_not_save));
        finishDialog.setCancelConfirmText(getResources().getString(R.string.website_cancel_dialog),
                getResources().getString(R.string.website_save));
        // Confirm saves, and a successful save closes the screen. Cancel only closes the dialog,
        // so the user stays and keeps editing.
        finishDialog.setCallBack(new AlertDialog.AlertDialogListener() {
            @Override
            public void confirmListener() {
                // Passing null works because the save listener never reads its view argument.
                onSaveClickListener.onClick(null);
            }

            @Override
            public void cancelListener() {
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        // Only the list fragment is placed in the container here; the statistics fragment is only
        // created, and both are handed to the tab host through addFragments.
        mFragmentWebsite = new FragmentWebsite();
        addFragmentToActivity(mFragmentWebsite, R.id.fralayContainer);
        mFragmentWebsiteStatistics = new FragmentWebsiteStatistics();
    }

    @Override
    public void initListeners() {
        super.initListeners();
        // Needs savingDialog, which initVariable builds. If this dialog reports cancel, the screen
        // closes instead of waiting for the save result.
        savingDialog.setCallBack(new AlertDialog.AlertDialogListener() {
            @Override
            public void confirmListener() {
            }

            @Override
            public void cancelListener() {
                finish();
            }
        });
        tabvBottom.setOnTabClickListener(new TabView.OnTabClick() {
            @Override
            public void onTabClick(int pPosition) {
                showOrHideFragment(pPosition);
                // Position 1 is the statistics fragment, the second one added in addFragments,
                // where there is nothing to save, so the save button is hidden; any other tab
                // shows it again.
                if (pPosition == 1) {
                    getToolbar().getRightMenuView().setVisibility(View.GONE);
                }else {
                    getToolbar().getRightMenuView().setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void bindData() {
        // Without a current child no query or loading is shown, so the fragment's copy stays
        // unloaded and both save and back just close the screen.
        if (ParentInfoManager.getInstance().getCurrentChild() == null) {
            Toast.makeText(this, getString(R.string.website_child_null), Toast.LENGTH_SHORT).show();
        } else {
            showLoading();
            mPresenter.getWebsiteList();
        }
    }

    @Override
    public void queryWebsiteListSuccessed(List<ModelWebsiteManager> pModelWebsiteManager) {
        hideLoading();
        ((FragmentWebsite) fragments.get(0)).queryWebsiteListSuccessed(pModelWebsiteManager);
    }

    @Override
    public void queryWebsiteFail(EventWebsiteQuery pEventWebsiteQuery) {
        hideLoading();
        // The retry dialog cannot be dismissed by back or an outside touch, so the user must retry
        // or leave.
        reloadDialog.show();
    }

    @Override
    public void saveSuccessed(WebsiteResult pWebsiteResult) {
        savingDialog.dismiss();
        Toast.makeText(this, getString(R.string.website_save_success), Toast.LENGTH_SHORT).show();
        // The screen closes only after the presenter reports success, and this also applies when
        // save was chosen from the leave-confirmation dialog.
        finish();
    }

    @Override
    public void saveFailed(WebsiteResult pWebsiteResult) {
        savingDialog.dismiss();
        // The screen stays open with the edits kept, so the user can save again or leave.
        Toast.makeText(this, getString(R.string.website_save_data_failed), Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }

    View.OnClickListener onSaveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // With no list loaded (no current child, or it has not arrived) there is nothing to save;
            // the screen closes.
            if (mFragmentWebsite.mCopyModelWebsiteManager == null) {
                finish();
                return;
            }
            savingDialog.show();
            // Only the whitelist is written into the first model for sending (the request is made
            // here), then the copy gets its own list back, so a failed save still shows as a change.
            List<ModelWebsiteManager.JcontentBean.AuditListBean> oldWhiteList =
                    mFragmentWebsite.mCopyModelWebsiteManager.get(0).jcontent.whiteList;
            mFragmentWebsite.mCopyModelWebsiteManager.get(0).jcontent.whiteList = mFragmentWebsite.mWhiteList;
            // The target device is the current child's at the moment of saving, not necessarily
            // the child whose list was loaded.
            mPresenter.saveWebsiteList(ParentInfoManager.getInstance().getCurrentChild()
                    .deviceInfo.deviceId, mFragmentWebsite.mCopyModelWebsiteManager);
            mFragmentWebsite.mCopyModelWebsiteManager.get(0).jcontent.whiteList = oldWhiteList;
        }
    };

    View.OnClickListener onReturnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Asks before leaving only when isModifyWebsite finds a difference; otherwise,
            // including when nothing was loaded, the screen closes at once.
            if (isModifyWebsite()) {
                finishDialog.show();
            } else {
                finish();
            }
        }
    };

    /**
     * 判断是否修改过
     */
    private boolean isModifyWebsite() {
        // Compares the edited lists with the copy, by name and url in order. Reordering counts as
        // a change. If either old list is null, or none was loaded, the result is unchanged.
        if (mFragmentWebsite.mCopyModelWebsiteManager == null) {
            return false;
        }
        boolean flag = false;
        List<ModelWebsiteManager.JcontentBean.AuditListBean> oldWhiteList = mFragmentWebsite.
                mCopyModelWebsiteManager.get(0).jcontent.whiteList;
        List<ModelWebsiteManager.JcontentBean.AuditListBean> oldAuditList = mFragmentWebsite.
                mCopyModelWebsiteManager.get(0).jcontent.auditList;
        if (oldAuditList == null || oldWhiteList == null) {
            flag = false;
        } else if (mFragmentWebsite.mWhiteList.size() != oldWhiteList.size()
                || mFragmentWebsite.mAuditList.size() != oldAuditList.size()) {
            flag = true;
        } else {
            // With equal sizes the whitelist is checked first, and a mismatch returns at once: old
            // [a, b] against edited [b, a] differs at index 0 and gives true.
            for (int i = 0; i < oldWhiteList.size(); i++) {
                if (!oldWhiteList.get(i).name.equals(mFragmentWebsite.mWhiteList.get(i).name)
                        || !oldWhiteList.get(i).url.equals(mFragmentWebsite.mWhiteList.get(i).url)) {
                    return true;
                }
            }
            // Reached only when every whitelist entry matched, so the audit list alone decides the
            // result.
            for (int i = 0; i < oldAuditList.size(); i++) {
                if (!oldAuditList.get(i).name.equals(mFragmentWebsite.mAuditList.get(i).name)
                        || !oldAuditList.get(i).url.equals(mFragmentWebsite.mAuditList.get(i).url)) {
                    flag = true;
                    break;
                }
            }
        }
        return flag;
    }

    @Override
    protected int getTabHostId() {
        return R.id.tabvBottom;
    }

    @Override
    protected int getContainerId() {
        return R.id.fralayContainer;
    }

    @Override
    protected void addFragments() {
        // The order matters: index 0 is read back in queryWebsiteListSuccessed, and tab position 1
        // hides the save button.
        fragments.add(mFragmentWebsite);
        fragments.add(mFragmentWebsiteStatistics);
    }
}
