/*
 * Defines the feedback contract. The presenter submits content and contact and is destroyed when
 * done. The view is told of either an error or a success.
 */
package com.calrelix.pcpparentandroidnative.feedback.contract;

import com.calrelix.pcpparentandroidnative.httpinterface.feedback.model.ModelFeedback;

public interface ContractFeedback {

    interface IPresenterFeedback {

        void feedback(String pContent, String pContact);

        void destroy();
    }

    interface IViewFeedback {

        void error(ModelFeedback pModelFeedback);

        void success();
    }

}
