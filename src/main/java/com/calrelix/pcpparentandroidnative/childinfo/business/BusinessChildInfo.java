/*
 * Wraps the child-info HTTP calls for fetching details, renaming, deleting and switching strong
 * control, and turns each response into an EventBus post instead of returning it. Every method
 * builds a fresh request object and an anonymous handler whose getClassObj names the model class
 * for that response. Success posts either that model or a typed success message with the status
 * code, and failure posts the matching Fail message. Callers get results only by subscribing to
 * these event classes on the default EventBus.
 */
package com.calrelix.pcpparentandroidnative.childinfo.business;

import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpInterfaceResponseHandler;
import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpModelBase;
import com.calrelix.pcpparentandroidnative.httpinterface.childinfo.http.HttpChildInfo;
import com.calrelix.pcpparentandroidnative.httpinterface.childinfo.http.HttpDeleteChild;
import com.calrelix.pcpparentandroidnative.httpinterface.childinfo.http.HttpUpdateChildName;
import com.calrelix.pcpparentandroidnative.httpinterface.childinfo.model.ModelChildInfo;
import com.calrelix.pcpparentandroidnative.httpinterface.childinfo.model.ModelDeleteChild;
import com.calrelix.pcpparentandroidnative.httpinterface.childinfo.model.ModelUpdateChildName;
import com.calrelix.pcpparentandroidnative.httpinterface.strongcontrol.http.HttpStrengthManagement;
import com.calrelix.pcpparentandroidnative.httpinterface.strongcontrol.model.ModelStrengthManagement;

import cz.msebera.android.httpclient.Header;

import de.greenrobot.event.EventBus;

public class BusinessChildInfo {

    public void getChildInfo(String pDeviceId){
        HttpChildInfo httpChildInfo = new HttpChildInfo();
        httpChildInfo.get(pDeviceId, new HttpInterfaceResponseHandler<ModelChildInfo>() {
            @Override
            public void onSuccess(int pStatusCode, Header[] pHeaders, ModelChildInfo pResponseBody) {
                // The parsed ModelChildInfo itself is the event, so subscribers receive it by its
                // class; this call has no separate success message.
                EventBus.getDefault().post(pResponseBody);
            }


            @Override
            public void onFailure(int pStatusCode, Header[] pHeaders, HttpModelBase pResponseBody, Throwable pError) {
                EventMessage.ChildInfoFail message=new EventMessage.ChildInfoFail();
                // Only the throwable's message is used here, so a failure without an exception
                // posts ChildInfoFail with its default empty description.
                if(pError!=null) {
                    message.description=pError.getMessage();
                }
                EventBus.getDefault().post(message);
            }

            @Override
            public Class<ModelChildInfo> getClassObj() {
                return ModelChildInfo.class;
            }
        });
    }

    public void setChildName(String pDeviceId, String pName) {
        HttpUpdateChildName httpUpdateChildName = new HttpUpdateChildName();
        httpUpdateChildName.put(pDeviceId, pName, new HttpInterfaceResponseHandler<ModelUpdateChildName>() {
            @Override
            public void onSuccess(int pStatusCode, Header[] pHeaders, ModelUpdateChildName pResponseBody) {
                EventMessage.ChildNameModifySucess message=new EventMessage.ChildNameModifySucess();
                // The HTTP status code is the only payload; the parsed ModelUpdateChildName body
                // is not forwarded.
                message.statusCode=pStatusCode;
                EventBus.getDefault().post(message);
            }


            @Override
            public void onFailure(int pStatusCode, Header[] pHeaders, HttpModelBase pResponseBody, Throwable pError) {
                EventMessage.ChildNameModifyFail message=new EventMessage.ChildNameModifyFail();
                // The description is chosen in order: the exception's message, then the
                // description from the parsed body, else the empty default. Throwable.getMessage
                // can return null, and then description is null.
                if(pError!=null) {
                    message.description=pError.getMessage();
                } else if(pResponseBody!=null){
                    message.description=pResponseBody.description;
                }
                EventBus.getDefault().post(message);
            }
            @Override
            public Class<ModelUpdateChildName> getClassObj() {
                return ModelUpdateChildName.class;
            }
        });

    }

    /**
     * Same pattern as setChildName: success posts ChildInfoDeleteSuccess with the status code, and
     * failure posts ChildInfoDeleteFail with a description chosen the same way.
     */
    public void deleteChild(String pDeviceId) {
        HttpDeleteChild httpDeleteChild = new HttpDeleteChild();
        httpDeleteChild.delete(pDeviceId, new HttpInterfaceResponseHandler<ModelDeleteChild>() {
            @Override
            public void onSuccess(int pStatusCode, Header[] pHeaders, ModelDeleteChild pResponseBody) {
                EventMessage.ChildInfoDeleteSuccess message = new EventMessage.ChildInfoDeleteSuccess();
                message.statusCode = pStatusCode;
                EventBus.getDefault().post(message);
            }


            @Override
            public void onFailure(int pStatusCode, Header[] pHeaders, HttpModelBase pResponseBody, Throwable pError) {
                EventMessage.ChildInfoDeleteFail message = new EventMessage.ChildInfoDeleteFail();
                if (pError != null) {
                    message.description = pError.getMessage();
                } else if (pResponseBody != null) {
                    message.description = pResponseBody.description;
                }
                EventBus.getDefault().post(message);
            }
            @Override
            public Class<ModelDeleteChild> getClassObj() {
                return ModelDeleteChild.class;
            }
        });


    }

    /**
     * pOnOff is sent as given; ActivityStrongControl passes "1" to turn strong control on and "0"
     * to turn it off.
     */
    public void setStrength(String pDeviceId, String pOnOff) {
        HttpStrengthManagement httpStrengthManagement = new HttpStrengthManagement();
        httpStrengthManagement.put(pDeviceId, pOnOff, new HttpInterfaceResponseHandler<ModelStrengthManagement>() {
            @Override
            public void onSuccess(int pStatusCode, Header[] pHeaders, ModelStrengthManagement pResponseBody) {
                EventMessage.StrongControlSucess message=new EventMessage.StrongControlSucess();
                message.statusCode=pStatusCode;
                EventBus.getDefault().post(message);
            }


            @Override
            public void onFailure(int pStatusCode, Header[] pHeaders, HttpModelBase pResponseBody, Throwable pError) {
                // StrongControlFail is the type ActivityStrongControl.error takes, and success is
                // posted as StrongControlSucess.
                EventMessage.StrongControlFail message=new EventMessage.StrongControlFail();
                if(pError!=null) {
                    message.description=pError.getMessage();
                } else if(pResponseBody!=null){
                    message.description=pResponseBody.description;
                }
                EventBus.getDefault().post(message);
            }
            @Override
            public Class<ModelStrengthManagement> getClassObj() {
                return ModelStrengthManagement.class;
            }
        });

    }

}
