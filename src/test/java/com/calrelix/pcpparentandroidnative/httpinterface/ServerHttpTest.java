/*
 * Exercises how the shared HTTP layer recovers from a lost session, against the test server. Each
 * request goes through an app HTTP class with an HttpAnswer whose await() blocks for the reply.
 * logout() first ends the server session, so the next call meets a stale session and the layer has
 * to log in again with the stored account and retry. The second test replaces the cookie store on
 * HttpInterfaceBase's static client and removes it again, because that client is shared by every
 * later test in the process.
 */
package com.calrelix.pcpparentandroidnative.httpinterface;

import static org.junit.Assert.assertEquals;

import com.calrelix.pcpparentandroidnative.httpinterface.auth.AuthConfig;
import com.calrelix.pcpparentandroidnative.httpinterface.auth.AuthManager;
import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpInterfaceBase;
import com.calrelix.pcpparentandroidnative.httpinterface.login.http.HttpLogout;
import com.calrelix.pcpparentandroidnative.httpinterface.parentinfo.http.HttpParentInfo;
import com.calrelix.pcpparentandroidnative.httpinterface.parentinfo.model.ModelParentInfo;
import com.calrelix.testsupport.HttpAnswer;
import com.calrelix.testsupport.ParentAccount;
import com.calrelix.testsupport.ServerTest;
import com.calrelix.testsupport.TestServer;
import com.loopj.android.http.AsyncHttpClient;

import cz.msebera.android.httpclient.client.protocol.ClientContext;
import cz.msebera.android.httpclient.cookie.Cookie;
import cz.msebera.android.httpclient.impl.client.BasicCookieStore;

import java.lang.reflect.Field;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's HTTP classes against the replacement server (stubs/server). */
@RunWith(RobolectricTestRunner.class)
public class ServerHttpTest extends ServerTest {

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Test
    public void anExpiredSessionLogsInAgainAndRetries() throws Exception {
        // After logout the stored credentials are still valid, so the 200 below shows that the
        // layer logged in again and retried.
        String account = ParentAccount.createLoggedIn().account;
        logout();

        HttpAnswer<ModelParentInfo> info = new HttpAnswer<>(ModelParentInfo.class);
        new HttpParentInfo().getParentDetailInfo(info);
        assertEquals(200, info.await().status);

        // Stores a password the server does not know. The forced re-login then fails, and the
        // caller receives the login's 400 with CODE_INVALID_ACCOUNT instead of a 401.
        AuthManager.getInstance().setAccount(account, "654321");
        logout();
        info = new HttpAnswer<>(ModelParentInfo.class);
        new HttpParentInfo().getParentDetailInfo(info);
        assertEquals(400, info.await().status);
        assertEquals(AuthConfig.CODE_INVALID_ACCOUNT, info.error.error_code);
    }

    /** A server that keeps no session answers 401 after each login: the caller gets that 401 after one retry. */
    @Test
    public void a401AfterTheLoginGoesToTheCaller() throws Exception {
        ParentAccount.createLoggedIn();
        // The client is a static field, so it is read with get(null) and every HTTP class shares
        // it.
        Field field = HttpInterfaceBase.class.getDeclaredField("mAsyncHttpClient");
        field.setAccessible(true);
        AsyncHttpClient client = (AsyncHttpClient) field.get(null);
        // A store that discards every cookie means the session from the re-login never goes back
        // to the server.
        client.setCookieStore(new BasicCookieStore() {
            @Override
            public void addCookie(Cookie cookie) {
            }
        });
        try {
            HttpAnswer<ModelParentInfo> info = new HttpAnswer<>(ModelParentInfo.class);
            new HttpParentInfo().getParentDetailInfo(info);
            assertEquals(401, info.await().status);
        } finally {
            // Removing the store from the client's context inside finally stops it from affecting
            // later tests, even when the assertion fails.
            client.getHttpContext().removeAttribute(ClientContext.COOKIE_STORE);
        }
    }

    /**
     * await() blocks until the server has ended the session, so the request that follows really
     * meets a stale one.
     */
    private static void logout() {
        HttpAnswer.Text answer = new HttpAnswer.Text();
        new HttpLogout().logout(answer);
        answer.await();
    }
}
