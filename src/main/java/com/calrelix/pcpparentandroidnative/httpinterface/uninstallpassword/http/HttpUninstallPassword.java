/*
 * Sends a new lock passcode to the server as the form parameter newPasscode on the lock_passcode
 * path, using the inherited post and passing the caller's response handler straight through.
 */
package com.calrelix.pcpparentandroidnative.httpinterface.uninstallpassword.http;

import com.loopj.android.http.RequestParams;
import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpInterfaceBaseConvertResponseBody;
import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpInterfaceResponseHandler;

public class HttpUninstallPassword extends HttpInterfaceBaseConvertResponseBody{
    /**
     * Relative path passed to the base post, not a full URL.
     */
    private static final String URL_UNINSTALL_PWD = "/accounts/lock_passcode";


    @Override
    public void post(String pNewPassword, HttpInterfaceResponseHandler pResponseHandler) {
        RequestParams params = new RequestParams();
        params.add("newPasscode", pNewPassword);
        super.post(URL_UNINSTALL_PWD, params, pResponseHandler);
    }


}
