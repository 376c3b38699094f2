package com.calrelix.pcpparentandroidnative.httpinterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calrelix.pcpparentandroidnative.httpinterface.auth.AuthConfig;
import com.calrelix.pcpparentandroidnative.httpinterface.auth.AuthManager;
import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpModelBase;
import com.calrelix.pcpparentandroidnative.httpinterface.login.http.HttpLogin;
import com.calrelix.pcpparentandroidnative.httpinterface.login.http.HttpLogout;
import com.calrelix.pcpparentandroidnative.httpinterface.parentinfo.http.HttpParentInfo;
import com.calrelix.pcpparentandroidnative.httpinterface.parentinfo.model.ModelParentInfo;
import com.calrelix.pcpparentandroidnative.httpinterface.register.http.HttpRegister;
import com.calrelix.pcpparentandroidnative.httpinterface.sms.http.HttpSendSms;
import com.calrelix.pcpparentandroidnative.httpinterface.websitemanager.http.HttpWebsiteManager;
import com.calrelix.pcpparentandroidnative.httpinterface.websitemanager.model.ModelWebsiteManager;
import com.calrelix.testsupport.HttpAnswer;
import com.calrelix.testsupport.ParentAccount;
import com.calrelix.testsupport.ServerTest;
import com.calrelix.testsupport.TestServer;
import com.google.gson.Gson;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The app's HTTP classes against the replacement server (stubs/server). */
@RunWith(RobolectricTestRunner.class)
public class ServerHttpTest extends ServerTest {

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Test
    public void loginAcceptsOnlyTheRightPassword() throws Exception {
        String account = ParentAccount.newDeviceAccount();
        HttpAnswer.Text wrong = login(account, "654321");
        assertEquals(400, wrong.status);
        assertEquals(AuthConfig.CODE_INVALID_ACCOUNT, HttpModelBase.fromJson(wrong.body).error_code);
        assertEquals(200, login(account, AuthConfig.DEFAULT_PASSWORD).status);
    }

    @Test
    public void registerWithTheSmsCaptchaThenLogin() throws Exception {
        String phone = "139" + (10000000 + (int) (Math.random() * 89999999));
        HttpAnswer.Text sent = new HttpAnswer.Text();
        new HttpSendSms().send(phone, HttpSendSms.EnumSmsType.Text, sent);
        assertEquals(200, sent.await().status);
        String captcha = TestServer.call("GET", "/stub/captcha", "phone", phone);
        HttpAnswer.Text registered = new HttpAnswer.Text();
        new HttpRegister().register(phone, captcha, "secret1", "brand", "model", "imei", registered);
        assertEquals(200, registered.await().status);
        assertEquals(200, login(phone, "secret1").status);
    }

    @Test
    public void websitePolicyPutThenGet() throws Exception {
        String deviceId = ParentAccount.createWithChild("Kid").deviceId;

        List<ModelWebsiteManager> policy = getWebsitePolicy(deviceId);
        ModelWebsiteManager.JcontentBean.AuditListBean site = new ModelWebsiteManager.JcontentBean.AuditListBean();
        site.name = "School";
        site.url = "https://school.example";
        policy.get(0).jcontent.whiteList.add(site);
        policy.get(0).jcontent.enabled = true;
        policy.get(0).jcontent.websiteCountVo = null;
        HttpAnswer<Object> saved = new HttpAnswer<>(Object.class);
        new HttpWebsiteManager().put(deviceId, new Gson().toJson(policy), saved);
        assertEquals(200, saved.await().status);

        ModelWebsiteManager.JcontentBean read = getWebsitePolicy(deviceId).get(0).jcontent;
        assertTrue(read.enabled);
        assertEquals("https://school.example", read.whiteList.get(0).url);
    }

    @Test
    public void anExpiredSessionLogsInAgainAndRetries() throws Exception {
        String account = ParentAccount.createLoggedIn().account;
        logout();

        HttpAnswer<ModelParentInfo> info = new HttpAnswer<>(ModelParentInfo.class);
        new HttpParentInfo().getParentDetailInfo(info);
        assertEquals(200, info.await().status);

        AuthManager.getInstance().setAccount(account, "654321");
        logout();
        info = new HttpAnswer<>(ModelParentInfo.class);
        new HttpParentInfo().getParentDetailInfo(info);
        assertEquals(400, info.await().status);
        assertEquals(AuthConfig.CODE_INVALID_ACCOUNT, info.error.error_code);
    }

    private static void logout() {
        HttpAnswer.Text answer = new HttpAnswer.Text();
        new HttpLogout().logout(answer);
        answer.await();
    }

    private static HttpAnswer.Text login(String account, String password) {
        HttpAnswer.Text answer = new HttpAnswer.Text();
        new HttpLogin().login(account, password, answer);
        return answer.await();
    }

    private static List<ModelWebsiteManager> getWebsitePolicy(String deviceId) {
        HttpAnswer<List<ModelWebsiteManager>> list = new HttpAnswer<>(ModelWebsiteManager.class);
        new HttpWebsiteManager().get(deviceId, list);
        assertEquals(200, list.await().status);
        return list.result;
    }
}
