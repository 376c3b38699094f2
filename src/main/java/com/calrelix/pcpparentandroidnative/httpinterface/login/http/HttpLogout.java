/*
 * Ends the session by posting to /logout with no parameters. The server address is built the same
 * way as for login: pcp.server or SERVER_ADDRESS, plus /auth/v1.
 */
package com.calrelix.pcpparentandroidnative.httpinterface.login.http;

import com.loopj.android.http.TextHttpResponseHandler;
import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpInterfaceBaseExt;

/**
 * 用户账号相关接口， POST
 */
public class HttpLogout extends HttpInterfaceBaseExt {

    private static final String POST_URL = "/logout";

    @Override
    protected String getServerAddress() {
        return SERVER_PREFIX + System.getProperty("pcp.server", SERVER_ADDRESS) + "/auth/v1";
    }

    public void logout(TextHttpResponseHandler pHandler) {
        post(POST_URL, pHandler);
    }

}
