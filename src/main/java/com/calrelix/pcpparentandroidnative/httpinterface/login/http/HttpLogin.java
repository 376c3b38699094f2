/*
 * Logs in by posting a user name and a password, plus a fixed type value of 2, to /login on the
 * auth path.
 */
package com.calrelix.pcpparentandroidnative.httpinterface.login.http;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpInterfaceBaseExt;

/**
 * 用户账号相关接口， POST，登陆
 */
public class HttpLogin extends HttpInterfaceBaseExt {

    private static final String POST_URL = "/login";
    private static final String PARAM_USER_NAME = "username";
    private static final String PARAM_PASSWORD = "password";
    private static final String PARAM_TYPE = "type";
    private static final String PARAM_TYPE_VALUES = "2";

    @Override
    protected String getServerAddress() {
        // The host comes from the pcp.server system property when it is set, or from
        // SERVER_ADDRESS when it is not. /auth/v1 is appended, so /login resolves under that path
        // on the chosen host.
        return SERVER_PREFIX + System.getProperty("pcp.server", SERVER_ADDRESS) + "/auth/v1";
    }

    public void login(String pUserName, String pPassword, AsyncHttpResponseHandler pResponseHandler) {
        RequestParams params = new RequestParams();
        params.add(PARAM_USER_NAME, pUserName);
        params.add(PARAM_PASSWORD, pPassword);
        params.add(PARAM_TYPE, PARAM_TYPE_VALUES);

        post(POST_URL, params, pResponseHandler);
    }

}
