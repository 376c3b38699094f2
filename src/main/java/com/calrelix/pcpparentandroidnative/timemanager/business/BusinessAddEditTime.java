/*
 * Decides whether a schedule edited in a form should be saved, comparing it against the original
 * passed to setOldSchedule for edits. One mChangedSchedule object is created in the constructor
 * and overwritten by every isScheduleChanged call, so getChangedSchedule always returns that same
 * instance.
 */
package com.calrelix.pcpparentandroidnative.timemanager.business;

import com.calrelix.pcpparentandroidnative.httpinterface.timemanager.model.ModelTimeManager;

public class BusinessAddEditTime {
	private ModelTimeManager.JcontentBean.SchedulesBean mChangedSchedule;
	private ModelTimeManager.JcontentBean.SchedulesBean mOldSchedule;

	public BusinessAddEditTime() {
		mChangedSchedule = new ModelTimeManager.JcontentBean.SchedulesBean();
	}

	public void setOldSchedule(ModelTimeManager.JcontentBean.SchedulesBean pOldSchedule) {
		mOldSchedule = pOldSchedule;
	}

	/**
	 * Returns false whenever weekDays is null or empty, for adds and edits alike; -1 marks an add.
	 * The weekDays list is shared with pChangeSchedule by reference, not copied.
	 */
	public boolean isScheduleChanged(int pPosition, ModelTimeManager.JcontentBean.SchedulesBean pChangeSchedule) {
		boolean isChanged = false;
		mChangedSchedule.beginTime = pChangeSchedule.beginTime;
		mChangedSchedule.endTime = pChangeSchedule.endTime;
		mChangedSchedule.name = pChangeSchedule.name;
		mChangedSchedule.weekDays = pChangeSchedule.weekDays;
		if (mChangedSchedule.weekDays != null && !mChangedSchedule.weekDays.isEmpty()) {
			if (pPosition != -1) {    //modify
				isChanged = !mChangedSchedule.isSame(mOldSchedule);
			} else {				//add.
				isChanged = true;
			}
		}
		return  isChanged;
	}

	public ModelTimeManager.JcontentBean.SchedulesBean getChangedSchedule() {
		return mChangedSchedule;
	}
}
