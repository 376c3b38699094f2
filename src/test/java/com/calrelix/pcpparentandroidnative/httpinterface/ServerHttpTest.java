package com.calrelix.pcpparentandroidnative.httpinterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calrelix.pcpparentandroidnative.httpinterface.auth.AuthConfig;
import com.calrelix.pcpparentandroidnative.httpinterface.auth.AuthManager;
import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpInterfaceResponseHandler;
import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpModelBase;
import com.calrelix.pcpparentandroidnative.httpinterface.login.http.HttpLogin;
import com.calrelix.pcpparentandroidnative.httpinterface.login.http.HttpLogout;
import com.calrelix.pcpparentandroidnative.httpinterface.parentinfo.http.HttpParentInfo;
import com.calrelix.pcpparentandroidnative.httpinterface.parentinfo.model.ModelParentInfo;
import com.calrelix.pcpparentandroidnative.httpinterface.register.http.HttpRegister;
import com.calrelix.pcpparentandroidnative.httpinterface.sms.http.HttpSendSms;
import com.calrelix.pcpparentandroidnative.httpinterface.websitemanager.http.HttpWebsiteManager;
import com.calrelix.pcpparentandroidnative.httpinterface.websitemanager.model.ModelWebsiteManager;
import com.calrelix.testsupport.TestServer;
import com.google.gson.Gson;
import com.loopj.android.http.TextHttpResponseHandler;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.UUID;

import cz.msebera.android.httpclient.Header;

/** The app's HTTP classes against the replacement server (stubs/server). */
@RunWith(RobolectricTestRunner.class)
public class ServerHttpTest {

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Test
    public void loginAcceptsOnlyTheRightPassword() throws Exception {
        String account = uuidAccount();
        Text wrong = login(account, "654321");
        assertEquals(400, wrong.status);
        assertEquals(AuthConfig.CODE_INVALID_ACCOUNT, HttpModelBase.fromJson(wrong.body).error_code);
        assertEquals(200, login(account, AuthConfig.DEFAULT_PASSWORD).status);
    }

    @Test
    public void registerWithTheSmsCaptchaThenLogin() throws Exception {
        String phone = "139" + (10000000 + (int) (Math.random() * 89999999));
        Text sent = new Text();
        new HttpSendSms().send(phone, HttpSendSms.EnumSmsType.Text, sent);
        assertEquals(200, sent.await().status);
        String captcha = TestServer.call("GET", "/stub/captcha", "phone", phone);
        Text registered = new Text();
        new HttpRegister().register(phone, captcha, "secret1", "brand", "model", "imei", registered);
        assertEquals(200, registered.await().status);
        assertEquals(200, login(phone, "secret1").status);
    }

    @Test
    public void websitePolicyPutThenGet() throws Exception {
        String account = uuidAccount();
        login(account, AuthConfig.DEFAULT_PASSWORD);
        Typed<ModelParentInfo> info = new Typed<>(ModelParentInfo.class);
        new HttpParentInfo().getParentDetailInfo(info);
        String code = info.await().result.parentInfo.accountAlias;
        String deviceId = TestServer.call("POST", "/stub/bind", "bindingCode", code, "deviceUuid", account + "-child")
                .replaceAll(".*\"deviceId\":\"([^\"]*)\".*", "$1");

        List<ModelWebsiteManager> policy = getWebsitePolicy(deviceId);
        ModelWebsiteManager.JcontentBean.AuditListBean site = new ModelWebsiteManager.JcontentBean.AuditListBean();
        site.name = "School";
        site.url = "https://school.example";
        policy.get(0).jcontent.whiteList.add(site);
        policy.get(0).jcontent.enabled = true;
        policy.get(0).jcontent.websiteCountVo = null;
        Typed<Object> saved = new Typed<>(Object.class);
        new HttpWebsiteManager().put(deviceId, new Gson().toJson(policy), saved);
        assertEquals(200, saved.await().status);

        ModelWebsiteManager.JcontentBean read = getWebsitePolicy(deviceId).get(0).jcontent;
        assertTrue(read.enabled);
        assertEquals("https://school.example", read.whiteList.get(0).url);
    }

    @Test
    public void anExpiredSessionLogsInAgainAndRetries() throws Exception {
        String account = uuidAccount();
        AuthManager.getInstance().setAccount(account, AuthConfig.DEFAULT_PASSWORD);
        login(account, AuthConfig.DEFAULT_PASSWORD);
        logout();

        Typed<ModelParentInfo> info = new Typed<>(ModelParentInfo.class);
        new HttpParentInfo().getParentDetailInfo(info);
        assertEquals(200, info.await().status);

        AuthManager.getInstance().setAccount(account, "654321");
        logout();
        info = new Typed<>(ModelParentInfo.class);
        new HttpParentInfo().getParentDetailInfo(info);
        assertEquals(400, info.await().status);
        assertEquals(AuthConfig.CODE_INVALID_ACCOUNT, info.error.error_code);
    }

    /** A device-UUID account, as the app's first start makes one. */
    private static String uuidAccount() throws Exception {
        String account = "uuid-" + UUID.randomUUID();
        TestServer.call("POST", "/parent/v2/accounts/third_party", "tpAccount", account, "from", "uuid");
        return account;
    }

    private static void logout() {
        Text answer = new Text();
        new HttpLogout().logout(answer);
        answer.await();
    }

    private static Text login(String account, String password) {
        Text answer = new Text();
        new HttpLogin().login(account, password, answer);
        return answer.await();
    }

    @SuppressWarnings("unchecked")
    private static List<ModelWebsiteManager> getWebsitePolicy(String deviceId) {
        Typed<Object> list = new Typed<>(ModelWebsiteManager.class);
        new HttpWebsiteManager().get(deviceId, list);
        assertEquals(200, list.await().status);
        return (List<ModelWebsiteManager>) list.result;
    }

    /** Keeps what a loopj text handler is given. */
    static class Text extends TextHttpResponseHandler {
        int status;
        String body;
        boolean done;

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            status = statusCode;
            body = responseString;
            done = true;
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            onSuccess(statusCode, headers, responseString);
        }

        Text await() {
            TestServer.idleUntil(() -> done);
            return this;
        }
    }

    /** Keeps what a typed handler of the app is given. */
    static class Typed<T> extends HttpInterfaceResponseHandler<T> {
        private final Class cls;
        int status;
        T result;
        HttpModelBase error;
        boolean done;

        Typed(Class cls) {
            this.cls = cls;
        }

        @Override
        public void onSuccess(int pStatusCode, Header[] pHeaders, T pResult) {
            status = pStatusCode;
            result = pResult;
            done = true;
        }

        @Override
        public void onFailure(int pStatusCode, Header[] pHeaders, HttpModelBase pModelBase, Throwable throwable) {
            status = pStatusCode;
            error = pModelBase;
            done = true;
        }

        @SuppressWarnings("unchecked")
        @Override
        public Class<T> getClassObj() {
            return cls;
        }

        Typed<T> await() {
            TestServer.idleUntil(() -> done);
            return this;
        }
    }
}
