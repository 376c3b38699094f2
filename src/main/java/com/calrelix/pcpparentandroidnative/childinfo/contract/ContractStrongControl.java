package com.calrelix.pcpparentandroidnative.childinfo.contract;

import com.calrelix.pcpparentandroidnative.childinfo.business.EventMessage;

/**
 * @ClassName: ContractStrongControl
 * @Description: 强控设置逻辑控制接口
 */
public interface ContractStrongControl {

    /**
     * 逻辑控制接口
     */
    interface IPresenterStrongControl {
        /**
         * 设置强控，pOnOff 为 "1" 开启、"0" 关闭
         */
        void setStrength(String pDeviceId, String pOnOff);

        /**
         * 销毁，注销事件订阅
         */
        void destroy();
    }

    /**
     * 界面接口
     */
    interface IViewStrongControl {
        /**
         * 设置强控成功
         */
        void success();

        /**
         * 设置强控失败
         */
        void error(EventMessage.StrongControlFail pMessage);
    }
}
