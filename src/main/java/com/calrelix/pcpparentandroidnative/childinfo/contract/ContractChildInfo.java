package com.calrelix.pcpparentandroidnative.childinfo.contract;

import com.calrelix.pcpparentandroidnative.childinfo.business.EventMessage;
import com.calrelix.pcpparentandroidnative.httpinterface.childinfo.model.ModelChildInfo;

/**
 * @ClassName: ContractChildInfo
 * @Description: 孩子信息逻辑控制接口
 */
public interface ContractChildInfo {

    /**
     * 逻辑控制接口
     */
    interface IPresenterChildInfo {
        /**
         * 查询孩子信息
         */
        void queryChildInfo(String pDeviceId);

        /**
         * 删除孩子
         */
        void deleteChild(String pDeviceId);

        /**
         * 销毁，注销事件订阅
         */
        void destroy();
    }

    /**
     * 界面接口
     */
    interface IViewChildInfo {
        /**
         * 查询孩子信息成功
         */
        void getChildInfoSuccess(ModelChildInfo pModelChildInfo);

        /**
         * 查询孩子信息失败
         */
        void getChildInfoFail(EventMessage.ChildInfoFail pMessage);

        /**
         * 删除孩子失败
         */
        void deleteFail(EventMessage.ChildInfoDeleteFail pMessage);

        /**
         * 删除孩子成功
         */
        void deleteSuccess();
    }
}
