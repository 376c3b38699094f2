/*
 * Presenter for the website manager screen. It sends query and save requests to BusinessWebsite,
 * and the results come back as EventBus events handled on the main thread. onCreate must run
 * before any request is made and onDestroy must run when the screen ends, because only a
 * registered presenter receives the replies.
 */
package com.calrelix.pcpparentandroidnative.websitemanager.presenter;

import com.calrelix.pcpparentandroidnative.httpinterface.websitemanager.model.EventWebsiteQuery;
import com.calrelix.pcpparentandroidnative.httpinterface.websitemanager.model.ModelWebsiteManager;
import com.calrelix.pcpparentandroidnative.httpinterface.websitemanager.model.WebsiteResult;
import com.calrelix.pcpparentandroidnative.websitemanager.business.BusinessWebsite;
import com.calrelix.pcpparentandroidnative.websitemanager.contract.ContractWebsiteManager;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.List;

/**
 * 网站管理逻辑控制：请求交给 BusinessWebsite，结果经 EventBus 回到界面
 */
public class PresenterWebsiteManager implements ContractWebsiteManager.IPresenter {

    private ContractWebsiteManager.IView mView;
    private BusinessWebsite mBusinessWebsite;

    public PresenterWebsiteManager(ContractWebsiteManager.IView pView) {
        mView = pView;
        mBusinessWebsite = new BusinessWebsite();
    }

    @Override
    public void onCreate() {
        // Registering requires at least one @Subscribe method, and these handlers are matched by
        // their event's class.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // If this is skipped, the default bus keeps the presenter and the view it holds.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void getWebsiteList() {
        mBusinessWebsite.getWebsiteList();
    }

    @Override
    public void saveWebsiteList(String pDeviceId, List<ModelWebsiteManager> pModelWebsiteManager) {
        mBusinessWebsite.saveWebsite(pDeviceId, pModelWebsiteManager);
    }

    /**
     * 查询成功：BusinessWebsite 直接发出返回的列表
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onQuerySuccess(List<ModelWebsiteManager> pModelWebsiteManager) {
        mView.queryWebsiteListSuccessed(pModelWebsiteManager);
    }

    /**
     * 查询失败
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onQueryFail(EventWebsiteQuery pEventWebsiteQuery) {
        mView.queryWebsiteFail(pEventWebsiteQuery);
    }

    /**
     * 保存结果：成功时 statusCode 是 HTTP 状态码，失败时为 0 或服务器返回的 statusCode
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onSaveResult(WebsiteResult pWebsiteResult) {
        // Only codes from 200 to 299 count as success: 200 goes to saveSuccessed, while 0 or any
        // server error code goes to saveFailed.
        if (pWebsiteResult.statusCode >= 200 && pWebsiteResult.statusCode < 300) {
            mView.saveSuccessed(pWebsiteResult);
        } else {
            mView.saveFailed(pWebsiteResult);
        }
    }
}
