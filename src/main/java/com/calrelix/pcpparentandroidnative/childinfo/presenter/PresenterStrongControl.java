/*
 * Connects the strong-control switch to BusinessChildInfo. setStrength starts the change, and a
 * StrongControlSucess or StrongControlFail event on the default EventBus brings the outcome back,
 * delivered to the view on the main thread. The presenter listens from construction until destroy,
 * so every such event posted in that time reaches the view.
 */
package com.calrelix.pcpparentandroidnative.childinfo.presenter;

import com.calrelix.pcpparentandroidnative.childinfo.business.BusinessChildInfo;
import com.calrelix.pcpparentandroidnative.childinfo.business.EventMessage;
import com.calrelix.pcpparentandroidnative.childinfo.contract.ContractStrongControl;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * @Package: com.calrelix.pcpparentandroidnative.childinfo.presenter
 * @ClassName: PresenterStrongControl
 * @Description: 强控设置逻辑控制接口实现类
 */
public class PresenterStrongControl implements ContractStrongControl.IPresenterStrongControl {

    ContractStrongControl.IViewStrongControl mView;
    BusinessChildInfo mBusinessChildInfo;

    public PresenterStrongControl(ContractStrongControl.IViewStrongControl pView) {
        this.mView = pView;
        this.mBusinessChildInfo = new BusinessChildInfo();
        EventBus.getDefault().register(this);
    }

    /**
     * 设置强控
     */
    @Override
    public void setStrength(String pDeviceId, String pOnOff) {
        // The device id and pOnOff go through as given; nothing here checks the value.
        mBusinessChildInfo.setStrength(pDeviceId, pOnOff);
    }

    @Override
    public void destroy() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * 设置强控成功
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void success(EventMessage.StrongControlSucess pSuccess) {
        mView.success();
    }

    /**
     * 设置强控失败
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void error(EventMessage.StrongControlFail e) {
        mView.error(e);
    }
}
