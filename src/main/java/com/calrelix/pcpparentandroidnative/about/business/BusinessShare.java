/*
 * Requests share information over HTTP and hands the outcome to listeners on the default EventBus.
 * It posts a ModelShare whether the request succeeds or fails and returns nothing, so callers
 * learn the outcome only from the posted event.
 */
package com.calrelix.pcpparentandroidnative.about.business;

import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpInterfaceResponseHandler;
import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpModelBase;
import com.calrelix.pcpparentandroidnative.httpinterface.share.http.HttpShare;
import com.calrelix.pcpparentandroidnative.httpinterface.share.model.ModelShare;

import cz.msebera.android.httpclient.Header;

import de.greenrobot.event.EventBus;

public class BusinessShare {
    /**
     * 获取分享信息
     */
    public void getShareInfo(){
        HttpShare httpShare = new HttpShare();

        // getClassObj names the type the response handler should build from the reply body.
        httpShare.get(new HttpInterfaceResponseHandler<ModelShare>(){

            @Override
            public Class getClassObj() {
                return ModelShare.class;
            }

            @Override
            public void onSuccess(int pStatusCode, Header[] pHeaders, ModelShare pResponseBody) {
                // Posted unchanged, so receivers can tell it apart from a failure only by its
                // statusCode.
                EventBus.getDefault().post(pResponseBody);
            }

            @Override
            public void onFailure(int pStatusCode, Header[] pHeaders, HttpModelBase pResponseBody, Throwable pError) {
                // A fresh model that carries only the HTTP status code stands for the failure, so
                // subscribers still get a ModelShare event.
                ModelShare modelShare = new ModelShare();
                modelShare.statusCode = pStatusCode;
                EventBus.getDefault().post(modelShare);
            }
        });
    }
}
