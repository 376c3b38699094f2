/*
 * Connects the feedback view to BusinessFeedback through EventBus. feedback forwards the
 * submission. The two subscriber methods relay the posted outcome events to the view on the main
 * thread. The presenter registers itself in the constructor, so destroy must be called to
 * unregister it and stop it holding the view.
 */
package com.calrelix.pcpparentandroidnative.feedback.presenter;

import com.calrelix.pcpparentandroidnative.feedback.business.BusinessFeedback;
import com.calrelix.pcpparentandroidnative.feedback.business.EventMessage;
import com.calrelix.pcpparentandroidnative.feedback.contract.ContractFeedback;
import com.calrelix.pcpparentandroidnative.httpinterface.feedback.model.ModelFeedback;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class PresenterFeedback implements ContractFeedback.IPresenterFeedback {
    ContractFeedback.IViewFeedback mView;
    BusinessFeedback mBusinessFeedback;

    public PresenterFeedback(ContractFeedback.IViewFeedback pView) {
        this.mView = pView;
        this.mBusinessFeedback = new BusinessFeedback();
        EventBus.getDefault().register(this);
    }

    @Override
    public void feedback(String pContent, String pContact) {
        this.mBusinessFeedback.feedback(pContent, pContact);
    }

    @Override
    public void destroy() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives the ModelFeedback that BusinessFeedback posts on failure. Events are matched by
     * type, so any other ModelFeedback posted on the default bus would also reach the view here.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void error(ModelFeedback pModelFeedback) {
        this.mView.error(pModelFeedback);
    }

    /**
     * Only the arrival of the event matters here. The status code it carries is not passed on to
     * the view.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void success(EventMessage.FeedbackSuccess pFeedbackSuccess) {
        this.mView.success();
    }
}
