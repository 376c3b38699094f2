/*
 * Connects the rename screen to BusinessChildInfo. modifyChildName starts the change, and the
 * outcome comes back as a ChildNameModifySucess or ChildNameModifyFail event, which the
 * subscribers pass to the view on the main thread. Registration on the default EventBus starts in
 * the constructor and lasts until destroy, which the owner must call when the view goes away.
 */
package com.calrelix.pcpparentandroidnative.childinfo.presenter;

import com.calrelix.pcpparentandroidnative.childinfo.business.BusinessChildInfo;
import com.calrelix.pcpparentandroidnative.childinfo.business.EventMessage;
import com.calrelix.pcpparentandroidnative.childinfo.contract.ContractEditChildName;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * @Package: com.calrelix.pcpparentandroidnative.childinfo.presenter
 * @ClassName: PresenterEditChildName
 * @Description: 修改孩子名称逻辑控制接口实现类
 */
public class PresenterEditChildName implements ContractEditChildName.IPresenterEditChildName {

    ContractEditChildName.IViewEditChildName mView;
    BusinessChildInfo mBusinessChildInfo;

    public PresenterEditChildName(ContractEditChildName.IViewEditChildName pView) {
        this.mView = pView;
        this.mBusinessChildInfo = new BusinessChildInfo();
        EventBus.getDefault().register(this);
    }

    /**
     * 修改孩子名称
     */
    @Override
    public void modifyChildName(String pDeviceId, String pName) {
        mBusinessChildInfo.setChildName(pDeviceId, pName);
    }

    @Override
    public void destroy() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * 修改孩子名称成功
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void success(EventMessage.ChildNameModifySucess pSuccess) {
        // The success event carries nothing the view is given, so only the callback is made.
        mView.success();
    }

    /**
     * 修改孩子名称失败
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void error(EventMessage.ChildNameModifyFail e) {
        mView.error(e);
    }
}
