/*
 * Links a share view to BusinessShare. getShareInfo() starts the fetch, and the reply comes back
 * as a ModelShare event on the bus, which getShareInfo(ModelShare) routes to the view's success or
 * failure callback.
 */
package com.calrelix.pcpparentandroidnative.about.presenter;

import com.calrelix.pcpparentandroidnative.about.business.BusinessShare;
import com.calrelix.pcpparentandroidnative.about.contract.ContractShare;
import com.calrelix.pcpparentandroidnative.httpinterface.share.model.ModelShare;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class PresenterShare implements ContractShare.IPresenterShare {
    private ContractShare.IViewShare mView;

    private BusinessShare mBusinessShare;

    public PresenterShare(ContractShare.IViewShare pView) {
        mView = pView;

        mBusinessShare = new BusinessShare();

        // Registering in the constructor means the presenter is already listening when
        // getShareInfo() starts the request.
        EventBus.getDefault().register(this);
    }

    /**
     * Runs on the main thread for any ModelShare posted on the default bus, not only one this
     * presenter asked for.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void getShareInfo(ModelShare pModelShare) {
        // Each view asks once, so the presenter leaves the bus with its answer and the view can go.
        EventBus.getDefault().unregister(this);
        // A statusCode of 0 counts as success; the failure path in BusinessShare puts the HTTP
        // status there instead.
        if (pModelShare.statusCode == 0) {
            mView.onSucceed(pModelShare);
        } else {
            mView.onFailed(pModelShare);
        }
    }

    @Override
    public void getShareInfo() {
        mBusinessShare.getShareInfo();
    }
}
