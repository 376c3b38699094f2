/*
 * Connects the child info screen to BusinessChildInfo. queryChildInfo and deleteChild only start
 * the work. The results come back as events on the default EventBus, and the subscriber methods,
 * run on the main thread, pass each one to the view. The presenter registers in the constructor
 * and stays registered until destroy, so destroy must be called when the view goes away, or the
 * view keeps receiving calls.
 */
package com.calrelix.pcpparentandroidnative.childinfo.presenter;

import com.calrelix.pcpparentandroidnative.childinfo.business.BusinessChildInfo;
import com.calrelix.pcpparentandroidnative.childinfo.business.EventMessage;
import com.calrelix.pcpparentandroidnative.childinfo.contract.ContractChildInfo;
import com.calrelix.pcpparentandroidnative.httpinterface.childinfo.model.ModelChildInfo;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * @Package: com.calrelix.pcpparentandroidnative.childinfo.presenter
 * @ClassName: PresenterChildInfo
 * @Description: 孩子信息逻辑控制接口实现类
 */
public class PresenterChildInfo implements ContractChildInfo.IPresenterChildInfo {

    ContractChildInfo.IViewChildInfo mView;
    BusinessChildInfo mBusinessChildInfo;

    public PresenterChildInfo(ContractChildInfo.IViewChildInfo pView) {
        this.mView = pView;
        this.mBusinessChildInfo = new BusinessChildInfo();
        EventBus.getDefault().register(this);
    }

    /**
     * 查询孩子信息
     */
    @Override
    public void queryChildInfo(String pDeviceId) {
        mBusinessChildInfo.getChildInfo(pDeviceId);
    }

    /**
     * 删除孩子
     */
    @Override
    public void deleteChild(String pDeviceId) {
        mBusinessChildInfo.deleteChild(pDeviceId);
    }

    @Override
    public void destroy() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * 查询孩子信息成功
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void success(ModelChildInfo pModelChildInfo) {
        // Any ModelChildInfo posted to the default bus while this presenter is registered reaches
        // the view, not only the answer to this presenter's own query.
        mView.getChildInfoSuccess(pModelChildInfo);
    }

    /**
     * 查询孩子信息失败
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void error(EventMessage.ChildInfoFail e) {
        mView.getChildInfoFail(e);
    }

    /**
     * 删除孩子成功
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void deleteSuccess(EventMessage.ChildInfoDeleteSuccess pSuccess) {
        // The success event's contents are not passed on; the view only learns that the delete
        // succeeded.
        mView.deleteSuccess();
    }

    /**
     * 删除孩子失败
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void deleteFail(EventMessage.ChildInfoDeleteFail e) {
        mView.deleteFail(e);
    }
}
