/*
 * Controls the time-manager host screen. It starts policy download and upload on
 * BusinessTimeManagePolicy, reports whether unsaved changes exist, and turns EventRefreshTimeUI
 * events into view callbacks. The constructor registers the presenter on the default EventBus, and
 * destroy must be called to unregister it.
 */
package com.calrelix.pcpparentandroidnative.timemanager.presenter;

import com.calrelix.pcpparentandroidnative.timemanager.ConstantTimemanager;
import com.calrelix.pcpparentandroidnative.timemanager.EventRefreshTimeUI;
import com.calrelix.pcpparentandroidnative.timemanager.business.BusinessTimeManagePolicy;
import com.calrelix.pcpparentandroidnative.timemanager.contract.ConstractTimeManager;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

public class PresenterTimeManager implements ConstractTimeManager.IPresenterTimeManager {
    private ConstractTimeManager.IViewTimeManager mView;
    private BusinessTimeManagePolicy mBusinessTimeManagePolicy;

    public PresenterTimeManager(ConstractTimeManager.IViewTimeManager pView) {
        super();
        mView = pView;
        mBusinessTimeManagePolicy = BusinessTimeManagePolicy.getInstance();
        // Registration happens at construction, so events can reach the view from then until
        // destroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void getPolicy() { //获取策略
        mBusinessTimeManagePolicy.requestPolicy();
    }

    @Override
    public void putChangedPolicy() { //上传修改
        mBusinessTimeManagePolicy.uploadPolicy();
    }

    @Override
    public boolean isPolicyChange() {
        return mBusinessTimeManagePolicy.isPolicyChanged();
    }

    /**
     * Without this call the bus keeps a reference to the presenter and keeps calling the view.
     */
    @Override
    public void destroy() {
        EventBus.getDefault().unregister(this);
    }

    //事件接收方
    @Subscribe
    public void onEventGetPolicy(EventRefreshTimeUI pEventRefreshTimeUI) {
        // Maps the four policy fetch and save result types to view callbacks. Other types,
        // including SHOW_ADD_MENU, fall through silently.
        if (pEventRefreshTimeUI.getEventType() == ConstantTimemanager.SUCCESS_GET_TIME_POLICY) {
            mView.getPolicySuccess();
        } else if (pEventRefreshTimeUI.getEventType() == ConstantTimemanager.ERROR_GET_TIME_POLICY) {
            mView.getPolicyFailed();
        } else if (pEventRefreshTimeUI.getEventType() == ConstantTimemanager.SUCCESS_SAVE_TIME_POLICY) {
            mView.postNewPolicySuccess();
        } else if (pEventRefreshTimeUI.getEventType() == ConstantTimemanager.ERROR_SAVE_TIME_POLICY) {
            mView.postNewPolicyFailed();
        }

    }

    //事件接收方
    @Subscribe
    public void onEventRefreshView(EventRefreshTimeUI event) {
        // Both subscribers receive every EventRefreshTimeUI. This one reacts only to the menu
        // request.
        if (event.getEventType() == ConstantTimemanager.SHOW_ADD_MENU) {
            mView.showSelectMenu();
        }
    }

}
