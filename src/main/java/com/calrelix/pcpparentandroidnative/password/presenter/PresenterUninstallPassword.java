/*
 * Connects the view to BusinessUninstallPassword: modifyUninstallPassword starts the request, and
 * the result comes back as EventBus events that this presenter forwards to the view on the main
 * thread. The constructor registers on the default bus, so destroy must be called when the view
 * goes away; otherwise the presenter stays registered and keeps its view reachable.
 */
package com.calrelix.pcpparentandroidnative.password.presenter;

import com.calrelix.pcpparentandroidnative.password.business.BusinessUninstallPassword;
import com.calrelix.pcpparentandroidnative.password.business.EventMessage;
import com.calrelix.pcpparentandroidnative.password.contract.ContractUninstallPassword;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * @Package: com.calrelix.pcpparentandroidnative.password.presenter
 * @ClassName: PresenterUninstallPassword
 * @Description: 修改卸载密码逻辑控制接口实现类
 */
public class PresenterUninstallPassword implements ContractUninstallPassword.IPresenterUninstallPassword {

    ContractUninstallPassword.IViewUninstallPassword mView;
    BusinessUninstallPassword mBusinessUninstallPassword;

    public PresenterUninstallPassword(ContractUninstallPassword.IViewUninstallPassword pView) {
        this.mView = pView;
        this.mBusinessUninstallPassword = new BusinessUninstallPassword();
        // Registration happens before any request can be made, so no result event is missed; every
        // presenter that is still registered receives every such event.
        EventBus.getDefault().register(this);
    }

    /**
     * 修改卸载密码
     */
    @Override
    public void modifyUninstallPassword(String pNewPassword) {
        mBusinessUninstallPassword.modifyUninstallPwd(pNewPassword);
    }

    @Override
    public void destroy() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * 修改卸载密码失败
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void error(EventMessage.UninstallPasswordFail e) {
        mView.error(e);
    }

    /**
     * 修改卸载密码成功
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void success(EventMessage.UninstallPasswordSuccess pSuccess) {
        mView.success();
    }
}
