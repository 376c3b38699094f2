/*
 * Backs the screen that adds or edits one time schedule. It follows the same pattern as the
 * contact screen: the shared BusinessTimeManagePolicy holds the policy's schedule list, and a
 * per-screen BusinessAddEditTime tracks the schedule being edited. getEditTime records the
 * original schedule, and changeSchedule then compares later edits against it to drive the save
 * button.
 */
package com.calrelix.pcpparentandroidnative.timemanager.presenter;

import com.calrelix.pcpparentandroidnative.httpinterface.timemanager.model.ModelTimeManager;
import com.calrelix.pcpparentandroidnative.timemanager.ConstantTimemanager;
import com.calrelix.pcpparentandroidnative.timemanager.business.BusinessAddEditTime;
import com.calrelix.pcpparentandroidnative.timemanager.business.BusinessTimeManagePolicy;
import com.calrelix.pcpparentandroidnative.timemanager.contract.ConstractAddEditTime;

public class PresenterAddEditTime implements ConstractAddEditTime.IPresenterEditTime {

    private ConstractAddEditTime.IViewAddEditTime mView;
    private BusinessTimeManagePolicy mBusinessTimeManagePolicy;
    private BusinessAddEditTime mBusinessAddEditTime;

    public PresenterAddEditTime(ConstractAddEditTime.IViewAddEditTime pView) {
        mView = pView;
        mBusinessTimeManagePolicy = BusinessTimeManagePolicy.getInstance();
        mBusinessAddEditTime = new BusinessAddEditTime();
    }

    /**
     * Fetches the schedule at pIndex from the policy and stores it as the edit baseline. It passes
     * begin time, end time, name and weekdays to the view as the starting values.
     */
    @Override
    public void getEditTime(int pIndex) {
        ModelTimeManager.JcontentBean.SchedulesBean oldTime
                = (ModelTimeManager.JcontentBean.SchedulesBean) mBusinessTimeManagePolicy.getEditItem(ConstantTimemanager.TIME_MANAGE, pIndex);

        mBusinessAddEditTime.setOldSchedule(oldTime);
        mView.setInitialData(oldTime.beginTime, oldTime.endTime, oldTime.name, oldTime.weekDays);
    }

    /**
     * Appends the schedule produced from the current edits to the policy.
     */
    @Override
    public void addTime() {
        mBusinessTimeManagePolicy.addListItem(mBusinessAddEditTime.getChangedSchedule());
    }

    /**
     * Overwrites the policy's schedule at pIndex with the edited one.
     */
    @Override
    public void updateTime(int pIndex) {
        mBusinessTimeManagePolicy.updateListItem(pIndex, mBusinessAddEditTime.getChangedSchedule());
    }

    @Override
    public void deleteTime(int pIndex) {
        mBusinessTimeManagePolicy.deleteListItem(ConstantTimemanager.TIME_MANAGE, pIndex);
    }

    /**
     * Enables saving only when pSchedule differs from the baseline stored by getEditTime.
     */
    @Override
    public void changeSchedule(int pIndex, ModelTimeManager.JcontentBean.SchedulesBean pSchedule) {
        mView.updateSaveBtnStatus(mBusinessAddEditTime.isScheduleChanged(pIndex, pSchedule));
    }
}
