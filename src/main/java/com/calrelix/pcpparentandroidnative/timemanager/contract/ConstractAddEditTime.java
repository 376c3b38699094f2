/*
 * Declares the view and presenter contracts for the screen that adds or edits one time schedule.
 * The presenter acts on a schedule by its list position, and the view receives the initial field
 * text and the save button's enabled state.
 */
package com.calrelix.pcpparentandroidnative.timemanager.contract;

import com.calrelix.pcpparentandroidnative.httpinterface.timemanager.model.ModelTimeManager;

/**
 * 描述：时间编辑界面需要使用到MVP模式的interface
 */

public interface ConstractAddEditTime {

    interface IViewAddEditTime {
        void updateSaveBtnStatus(boolean pEnable);

        void setInitialData(String pStartTime, String pEndTime, String pRepeatDays,
                String pName);
    }

    interface IPresenterEditTime {
        void deleteTime(int pPosition);

        void updateTime(int pPosition);

        void addTime();

        void getEditTime(int pPosition);

        void changeSchedule(int pPosition, ModelTimeManager.JcontentBean.SchedulesBean pSchedulesBean);
    }
}
