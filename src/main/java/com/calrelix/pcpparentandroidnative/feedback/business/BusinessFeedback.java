/*
 * Sends a feedback text and contact through HttpFeedback and turns the asynchronous reply into
 * events on the default EventBus. Success posts an EventMessage.FeedbackSuccess carrying the HTTP
 * status code. Failure posts a ModelFeedback whose description holds the error. feedback returns
 * nothing, so a caller learns the outcome only by being registered on the default bus.
 */
package com.calrelix.pcpparentandroidnative.feedback.business;

import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpInterfaceResponseHandler;
import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpModelBase;
import com.calrelix.pcpparentandroidnative.httpinterface.feedback.http.HttpFeedback;
import com.calrelix.pcpparentandroidnative.httpinterface.feedback.model.ModelFeedback;

import cz.msebera.android.httpclient.Header;

import de.greenrobot.event.EventBus;

public class BusinessFeedback {

    public void feedback(String pContent, String pContact) {
        HttpFeedback httpFeedback = new HttpFeedback();
        httpFeedback.post(
                pContent,
                pContact,
                new HttpInterfaceResponseHandler<ModelFeedback>() {
                    @Override
                    public void onSuccess(int pStatusCode, Header[] pHeaders, ModelFeedback pResponseBody) {
                        EventMessage.FeedbackSuccess message = new EventMessage.FeedbackSuccess();
                        message.statusCode = pStatusCode;
                        EventBus.getDefault().post(message);
                    }

                    @Override
                    public void onFailure(int pStatusCode, Header[] pHeaders, HttpModelBase pResponseBody, Throwable pError) {
                        ModelFeedback modelFeedback = new ModelFeedback();
                        // The thrown error's message takes priority over the server body's
                        // description. If both the error and the body are null, the posted
                        // ModelFeedback keeps its description unset.
                        if (pError != null) {
                            modelFeedback.description = pError.getMessage();
                        } else if (pResponseBody != null) {
                            modelFeedback.description = pResponseBody.description;
                        }
                        EventBus.getDefault().post(modelFeedback);
                    }

                    @Override
                    public Class<ModelFeedback> getClassObj() {
                        return ModelFeedback.class;
                    }
                }
        );
    }

}
