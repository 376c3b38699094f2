/*
 * Shows the policy's time schedules in a list and handles deletion. It mirrors the contact
 * fragment: a loaded copy backs the adapter, and deleteSchedule removes one index from both the
 * policy and that copy. isGetPolicySuccess lets the view check whether a policy has already been
 * fetched.
 */
package com.calrelix.pcpparentandroidnative.timemanager.presenter;

import android.content.Context;

import com.calrelix.pcpparentandroidnative.httpinterface.timemanager.model.ModelTimeManager;
import com.calrelix.pcpparentandroidnative.timemanager.ConstantTimemanager;
import com.calrelix.pcpparentandroidnative.timemanager.adapter.AdapterLockDeviceTime;
import com.calrelix.pcpparentandroidnative.timemanager.business.BusinessTimeManagePolicy;
import com.calrelix.pcpparentandroidnative.timemanager.contract.ConstractTimeFragment;

import java.util.ArrayList;
import java.util.List;

public class PresenterTimeFragment implements ConstractTimeFragment.IPresenterTimeFragment {

    private ConstractTimeFragment.IViewTimeFragment mView;
    private BusinessTimeManagePolicy mBusinessTimeManagePolicy;

    private AdapterLockDeviceTime mAdapterLockDeviceTime;
    /**
     * Stays null until getSchedules runs, so deleteSchedule must not be called before a load.
     */
    private List<ModelTimeManager.JcontentBean.SchedulesBean> mEditTimeList;
    private Context mContext;

    public PresenterTimeFragment(ConstractTimeFragment.IViewTimeFragment pView, Context pContext) {
        super();
        mView = pView;
        mContext = pContext;
        mBusinessTimeManagePolicy = BusinessTimeManagePolicy.getInstance();
    }

    @Override
    public boolean isGetPolicySuccess() {
        return mBusinessTimeManagePolicy.isAlreadyGetPolicy();
    }

    @Override
    public void getSchedules() {
        getTimeListAndRefreshView();
    }

    /**
     * Deletes from the policy and the local copy at the same index so the adapter stays aligned
     * with the policy.
     */
    @Override
    public void deleteSchedule(int pIndex) {
        mBusinessTimeManagePolicy.deleteListItem(ConstantTimemanager.TIME_MANAGE, pIndex);

        mEditTimeList.remove(pIndex);
        mAdapterLockDeviceTime.notifyDataSetChanged();

        mView.updateView(!mEditTimeList.isEmpty());
    }

    /**
     * There is nothing to release, because this presenter registers for no events.
     */
    @Override
    public void destroy() {

    }

    public void getTimeListAndRefreshView() {
        // Unlike the contact screen, getTimeList is not null-checked, so the ArrayList constructor
        // throws if it is null. An adapter is created only when schedules exist.
        mEditTimeList = new ArrayList<>(mBusinessTimeManagePolicy.getTimeList()); // 获取数据后，克隆一份
        if (!mEditTimeList.isEmpty()) {
            mAdapterLockDeviceTime = new AdapterLockDeviceTime(mContext, mEditTimeList);
            mView.setData(mAdapterLockDeviceTime);
        }
        mView.updateView(!mEditTimeList.isEmpty());
    }

}
