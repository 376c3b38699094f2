package com.calrelix.pcpparentandroidnative;

import com.calrelix.pcpparentandroidnative.httpinterface.auth.AuthConfig;
import com.calrelix.pcpparentandroidnative.httpinterface.auth.AuthManager;
import com.calrelix.pcpparentandroidnative.httpinterface.login.http.HttpLogin;
import com.calrelix.testsupport.TestServer;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.UUID;

import cz.msebera.android.httpclient.Header;

/** Test helper: a fresh device-UUID account on the replacement server, stored and logged in as the app does. */
public final class TestAccounts {

    private TestAccounts() {
    }

    public static String newLoggedIn() throws Exception {
        String account = "uuid-" + UUID.randomUUID();
        TestServer.call("POST", "/parent/v2/accounts/third_party", "tpAccount", account, "from", "uuid");
        AuthManager.getInstance().setAccount(account, AuthConfig.DEFAULT_PASSWORD);
        final int[] status = {0};
        new HttpLogin().login(account, AuthConfig.DEFAULT_PASSWORD, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String body) {
                status[0] = statusCode;
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String body, Throwable error) {
                status[0] = statusCode;
            }
        });
        TestServer.idleUntil(() -> status[0] != 0);
        if (status[0] != 200) {
            throw new IllegalStateException("login answered " + status[0]);
        }
        return account;
    }
}
