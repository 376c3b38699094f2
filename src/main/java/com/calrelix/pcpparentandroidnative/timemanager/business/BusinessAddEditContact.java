/*
 * Decides whether a contact entered in a form is worth saving, by checking the entered name and
 * number and, for an edit, comparing them with the original contact given to setOldContactBean,
 * which must be set before checking an edit.
 */
package com.calrelix.pcpparentandroidnative.timemanager.business;

import com.calrelix.pcpparentandroidnative.httpinterface.timemanager.model.ModelTimeManager;

public class BusinessAddEditContact {
	private ModelTimeManager.JcontentBean.ContactsBean mChangedContactBean;
	private ModelTimeManager.JcontentBean.ContactsBean mOldContactBean;

	public void setOldContactBean(ModelTimeManager.JcontentBean.ContactsBean pContactInfo){
		mOldContactBean = pContactInfo;
	}

	/**
	 * An empty name or number always returns false; position -1 means an add, where any filled-in
	 * contact counts as changed. The new bean is built first, so getChangedContactBean returns it
	 * even when this returns false.
	 */
	public boolean isContactChanged(int pPosition, String pName, String pPhoneNumber) {
		boolean isChanged = true;
		mChangedContactBean = new ModelTimeManager.JcontentBean.ContactsBean();
		mChangedContactBean.name = pName;
		mChangedContactBean.phoneNumber = pPhoneNumber;
		if (mChangedContactBean.name.isEmpty()||mChangedContactBean.phoneNumber.isEmpty()){
			isChanged = false;
		}else {
			if (pPosition == -1) {  //add
				//do nothing.
			} else if (mChangedContactBean.isSame(mOldContactBean)) {
				isChanged = false;
			}
		}
		return isChanged;
	}

	public ModelTimeManager.JcontentBean.ContactsBean getChangedContactBean() {
		return mChangedContactBean;
	}
}
