/*
 * Declares the time manager's top-level contracts: the presenter fetches the policy, reports
 * whether it changed and uploads it, and the view is told whether fetching or posting succeeded.
 */
package com.calrelix.pcpparentandroidnative.timemanager.contract;

/**
 * 描述：时间管理 MVP 模式
 */
public interface ConstractTimeManager {

    interface IViewTimeManager {
        void showSelectMenu();

        void getPolicySuccess();

        void getPolicyFailed();

        void postNewPolicySuccess();

        void postNewPolicyFailed();
    }

    interface IPresenterTimeManager {
        void getPolicy();

        boolean isPolicyChange();

        void putChangedPolicy();

        void destroy();
    }
}
