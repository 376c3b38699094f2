package com.calrelix.pcpparentandroidnative.password.contract;

import com.calrelix.pcpparentandroidnative.password.business.EventMessage;

/**
 * @ClassName: ContractUninstallPassword
 * @Description: 修改卸载密码逻辑控制接口
 */
public interface ContractUninstallPassword {

    /**
     * 逻辑控制接口
     */
    interface IPresenterUninstallPassword {
        /**
         * 修改卸载密码
         */
        void modifyUninstallPassword(String pNewPassword);

        /**
         * 销毁，注销事件订阅
         */
        void destroy();
    }

    /**
     *
     * 界面接口
     */
    interface IViewUninstallPassword {
        /**
         *请求接口，修改卸载密码失败
         */
        void error(EventMessage.UninstallPasswordFail message);

        /**
         *请求接口，修改卸载密码成功
         */
        void success();
    }
}
