/*
 * Shows the policy's contact list in a list view and handles deletion.
 * getContactListAndRefreshView takes a copy of the policy list for the adapter. deleteContact then
 * removes the same index from both the policy and that copy so they stay aligned. After each
 * change the view is told whether any contacts remain.
 */
package com.calrelix.pcpparentandroidnative.timemanager.presenter;

import android.content.Context;

import com.calrelix.pcpparentandroidnative.httpinterface.timemanager.model.ModelTimeManager;
import com.calrelix.pcpparentandroidnative.timemanager.ConstantTimemanager;
import com.calrelix.pcpparentandroidnative.timemanager.adapter.AdapterLockDeviceContact;
import com.calrelix.pcpparentandroidnative.timemanager.business.BusinessTimeManagePolicy;
import com.calrelix.pcpparentandroidnative.timemanager.contract.ConstractContactFragment;

import java.util.ArrayList;
import java.util.List;

public class PresenterContactFragment implements ConstractContactFragment.IPresenterContactFragment {

    private ConstractContactFragment.IViewContactFragment mView;
    private AdapterLockDeviceContact mAdapter;

    /**
     * A copy used by the adapter. Its order must match the policy list because deletes use one
     * index for both.
     */
    private List<ModelTimeManager.JcontentBean.ContactsBean> mEditContactList = new ArrayList<>();
    private Context mContext;
    private BusinessTimeManagePolicy mBusinessTimeManagePolicy;

    public PresenterContactFragment(ConstractContactFragment.IViewContactFragment pView, Context pContext) {
        mView = pView;
        mContext = pContext;
        mBusinessTimeManagePolicy = BusinessTimeManagePolicy.getInstance();
    }

    @Override
    public void getContacts() {
        getContactListAndRefreshView();
    }

    @Override
    public void deleteContact(int pIndex) {
        mBusinessTimeManagePolicy.deleteListItem(ConstantTimemanager.CONTACT_MANAGE, pIndex);

        // Needs an adapter, which exists only after a load that found at least one contact.
        mEditContactList.remove(pIndex);
        mAdapter.notifyDataSetChanged();

        mView.updateView(!mEditContactList.isEmpty());
    }


    public void getContactListAndRefreshView() {
        // If the policy has no list, the previous local copy is kept and the empty-state check
        // below uses it.
        if (mBusinessTimeManagePolicy.getContactList() != null) {
            mEditContactList = new ArrayList<>(mBusinessTimeManagePolicy.getContactList()); // 获取数据后，克隆一份
            if (!mEditContactList.isEmpty()) {
                mAdapter = new AdapterLockDeviceContact(mContext, mEditContactList);
                mView.setData(mAdapter);
            }
        }
        // Runs even when no adapter was set, so the view can show its empty state.
        mView.updateView(!mEditContactList.isEmpty());
    }
}
