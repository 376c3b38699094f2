/*
 * Declares the schedule list screen's contracts: the view shows an adapter, an empty-list state
 * and errors with a status code, and the presenter loads, deletes, tears down and reports whether
 * the policy fetch succeeded.
 */
package com.calrelix.pcpparentandroidnative.timemanager.contract;

import com.calrelix.pcpparentandroidnative.timemanager.adapter.AdapterLockDeviceTime;

public interface ConstractTimeFragment {

    interface IViewTimeFragment {
        void setData(AdapterLockDeviceTime pAdapter);

        void updateView(boolean pIsTimeListNotEmpty);

        void showError(int pStatusCode, String pMessage);
    }

    interface IPresenterTimeFragment {
        void getSchedules();

        void deleteSchedule(int pPosition);

        void destroy();

        boolean isGetPolicySuccess();
    }
}
