package com.calrelix.testsupport;

import com.calrelix.pcpparentandroidnative.httpinterface.login.http.HttpLogin;
import com.calrelix.pcpparentandroidnative.httpinterface.parentinfo.ParentInfoManager;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.IOException;
import java.util.UUID;

import cz.msebera.android.httpclient.Header;

/**
 * Test helper: a fresh parent account on the replacement server, logged in through the app's
 * HttpLogin, with one child bound the way a child's phone binds (/stub/bind), and the app's
 * ParentInfoManager loaded with it (that child current).
 */
public final class AppsSession {

    private AppsSession() {
    }

    /** Returns the bound child's deviceId. */
    public static String parentWithChild() throws IOException {
        String account = "apps-" + UUID.randomUUID();
        TestServer.call("POST", "/parent/v2/accounts/third_party", "tpAccount", account, "from", "uuid");
        final boolean[] loggedIn = {false};
        new HttpLogin().login(account, "123456", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                loggedIn[0] = true;
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                throw new AssertionError("login failed: " + statusCode);
            }
        });
        TestServer.idleUntil(() -> loggedIn[0]);
        reloadParentInfo();
        String deviceId = JsonParser.parseString(TestServer.call("POST", "/stub/bind",
                "bindingCode", ParentInfoManager.getInstance().mModelParentInfo.parentInfo.accountAlias,
                "deviceUuid", UUID.randomUUID().toString(), "childName", "Kid")).getAsJsonObject().get("deviceId").getAsString();
        reloadParentInfo();
        ParentInfoManager.getInstance().setCurrentChild(deviceId);
        return deviceId;
    }

    /** Loads the parent info again through ParentInfoManager. */
    public static void reloadParentInfo() {
        ParentInfoManager.getInstance().mModelParentInfo = null;
        ParentInfoManager.getInstance().updateParentInfo();
        TestServer.idleUntil(() -> ParentInfoManager.getInstance().mModelParentInfo != null);
    }
}
