/*
 * Declares the contact list screen's contracts: the presenter loads contacts or deletes one by
 * position, and the view takes an adapter and a flag saying whether any contacts exist.
 */
package com.calrelix.pcpparentandroidnative.timemanager.contract;

import com.calrelix.pcpparentandroidnative.timemanager.adapter.AdapterLockDeviceContact;

/**
 * 描述：联系人界面的MVP模式interface
 */
public interface ConstractContactFragment {

    interface IViewContactFragment {
        void setData(AdapterLockDeviceContact pAdapter);

        void updateView(boolean pIsContactListNotEmpty);
    }

    interface IPresenterContactFragment {
        void deleteContact(int pPosition);

        void getContacts();
    }
}
