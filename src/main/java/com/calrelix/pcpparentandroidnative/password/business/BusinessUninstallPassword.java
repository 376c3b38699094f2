/*
 * Sends a new uninstall password to the server and reports the outcome only through the default
 * EventBus, as an UninstallPasswordSuccess or an UninstallPasswordFail event. Callers must be
 * registered on the bus before calling if they want the result.
 */
package com.calrelix.pcpparentandroidnative.password.business;

import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpInterfaceResponseHandler;
import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpModelBase;
import com.calrelix.pcpparentandroidnative.httpinterface.uninstallpassword.http.HttpUninstallPassword;
import com.calrelix.pcpparentandroidnative.httpinterface.uninstallpassword.model.ModelUninstallPassword;

import cz.msebera.android.httpclient.Header;

import de.greenrobot.event.EventBus;

/**
 * @Package: com.calrelix.pcpparentandroidnative.password.business
 * @ClassName: BusinessUninstallPassword
 * @Description: 请求接口修改卸载密码
 */
public class BusinessUninstallPassword {

    public void modifyUninstallPwd(String pNewPassword) {

        HttpUninstallPassword httpUninstallPassword = new HttpUninstallPassword();

        // The request is asynchronous: this method returns at once, and the result arrives later
        // in one of the callbacks below.
        httpUninstallPassword.post(pNewPassword, new HttpInterfaceResponseHandler<ModelUninstallPassword>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, ModelUninstallPassword responseBody) {
                EventMessage.UninstallPasswordSuccess message = new EventMessage.UninstallPasswordSuccess();
                message.statusCode = statusCode;
                EventBus.getDefault().post(message);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, HttpModelBase responseBody, Throwable error) {
                EventMessage.UninstallPasswordFail failMessage = new EventMessage.UninstallPasswordFail();

                // The thrown error's message takes priority over the server's description; when
                // neither is present, the description keeps its empty default from EventMessage.
                if (error != null) {
                    failMessage.description = error.getMessage();
                } else if (responseBody != null) {
                    failMessage.description = responseBody.description;
                }
                EventBus.getDefault().post(failMessage);
            }

            @Override
            public Class<ModelUninstallPassword> getClassObj() {
                // Names the model class the handler expects for a successful response.
                return ModelUninstallPassword.class;
            }
        });
    }
}
