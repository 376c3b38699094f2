/*
 * Declares the contracts for adding or editing one contact: the view receives the name, number and
 * save button state, and the presenter acts on a contact by list position, including on every text
 * change.
 */
package com.calrelix.pcpparentandroidnative.timemanager.contract;

/**
 * 描述：编辑联系人界面需要使用到MVP模式的interface
 */
public interface ContractAddEditContact {

    interface IViewAddEditContact {
        void setData(String pContactName, String pContactNumber);

        void updateSaveBtnStatus(boolean pEnable);
    }

    interface IPresenterAddEditContact {
        void deleteContact(int pPosition);

        void updateContact(int pPosition);

        void addContact();

        void getEditContact(int pPosition);

        void textChange(int pPosition, String pContactName, String pContactNumber);
    }
}
