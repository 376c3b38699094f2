/*
 * Connects the system-contact picker to the shared policy. getPolicyContact gives the view the
 * contacts already in the policy, which may be null, so it can mark or exclude them. addContact
 * appends a picked contact to that same policy list.
 */
package com.calrelix.pcpparentandroidnative.timemanager.presenter;

import com.calrelix.pcpparentandroidnative.httpinterface.timemanager.model.ModelTimeManager;
import com.calrelix.pcpparentandroidnative.timemanager.business.BusinessTimeManagePolicy;
import com.calrelix.pcpparentandroidnative.timemanager.contract.ConstractSystemContactSelect;

public class PresenterSystemContactSelect implements ConstractSystemContactSelect.IPresenterSystemContactSelect {

    private ConstractSystemContactSelect.IViewSystemContactSelect mView;
    private BusinessTimeManagePolicy mBusinessTimeManagePolicy;

    public PresenterSystemContactSelect(ConstractSystemContactSelect.IViewSystemContactSelect pView) {
        super();
        mView = pView;
        mBusinessTimeManagePolicy = BusinessTimeManagePolicy.getInstance();
    }

    /**
     * Passes the policy's list directly without copying or null checks.
     */
    @Override
    public void getPolicyContact() {
        mView.setData(mBusinessTimeManagePolicy.getContactList());
    }

    /**
     * Appends pContact as given, with no duplicate check here.
     */
    @Override
    public void addContact(ModelTimeManager.JcontentBean.ContactsBean pContact) {
        mBusinessTimeManagePolicy.addListItem(pContact);
    }
}
