/*
 * Submits a user feedback message by packing the text and the contact detail into request
 * parameters and posting them to the feedback path through the inherited post. The caller's
 * handler receives the result.
 */
package com.calrelix.pcpparentandroidnative.httpinterface.feedback.http;

import com.loopj.android.http.RequestParams;
import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpInterfaceBaseConvertResponseBody;
import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpInterfaceResponseHandler;

/**
 * 问题反馈接口
 *
 */
public class HttpFeedback extends HttpInterfaceBaseConvertResponseBody {

    private static final String URL_FEEDBACK = "/feedback";

    /**
     * 提交反馈信息
     *
     * @param  pContent
     * @param  pContact
     * @param  pResponseHandler
     */
    public void post(String pContent, String pContact, HttpInterfaceResponseHandler pResponseHandler) {

        RequestParams params = new RequestParams();
        params.add("content", pContent);
        params.add("contact", pContact);

        super.post(URL_FEEDBACK, params, pResponseHandler);

    }

}
