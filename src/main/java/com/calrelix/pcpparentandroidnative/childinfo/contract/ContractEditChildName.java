package com.calrelix.pcpparentandroidnative.childinfo.contract;

import com.calrelix.pcpparentandroidnative.childinfo.business.EventMessage;

/**
 * @ClassName: ContractEditChildName
 * @Description: 修改孩子名称逻辑控制接口
 */
public interface ContractEditChildName {

    /**
     * 逻辑控制接口
     */
    interface IPresenterEditChildName {
        /**
         * 修改孩子名称
         */
        void modifyChildName(String pDeviceId, String pName);

        /**
         * 销毁，注销事件订阅
         */
        void destroy();
    }

    /**
     * 界面接口
     */
    interface IViewEditChildName {
        /**
         * 修改孩子名称成功
         */
        void success();

        /**
         * 修改孩子名称失败
         */
        void error(EventMessage.ChildNameModifyFail pMessage);
    }
}
