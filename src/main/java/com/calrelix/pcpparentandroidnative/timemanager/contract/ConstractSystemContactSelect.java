/*
 * Declares the contracts for choosing contacts to add: the view receives a list of contact beans,
 * and the presenter adds a chosen contact or loads the policy's contacts.
 */
package com.calrelix.pcpparentandroidnative.timemanager.contract;

import com.calrelix.pcpparentandroidnative.httpinterface.timemanager.model.ModelTimeManager;

import java.util.List;

public interface ConstractSystemContactSelect {

    interface IViewSystemContactSelect {
        void setData(List<ModelTimeManager.JcontentBean.ContactsBean> pData);
    }

    interface IPresenterSystemContactSelect {
        void addContact(ModelTimeManager.JcontentBean.ContactsBean pContactsBean);

        void getPolicyContact();
    }

}
