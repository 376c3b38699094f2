/*
 * Builds ready-made parent accounts by mixing direct server calls through TestServer.call with
 * calls through the app's own HTTP classes, so that the app's AuthManager and ParentInfoManager
 * singletons end up holding the account. The steps chain: newDeviceAccount registers, login stores
 * the credentials, logs in and reloads the parent info to learn the alias, and createWithChild
 * binds a phone with that alias and reloads once more. Every wait goes through HttpAnswer or
 * TestServer.idleUntil, which run the main looper.
 */
package com.calrelix.testsupport;

import com.calrelix.pcpparentandroidnative.account.base.model.ICallbackBase;
import com.calrelix.pcpparentandroidnative.account.login.model.LoginModelImpl;
import com.calrelix.pcpparentandroidnative.httpinterface.auth.AuthConfig;
import com.calrelix.pcpparentandroidnative.httpinterface.auth.AuthManager;
import com.calrelix.pcpparentandroidnative.httpinterface.childinfo.http.HttpChildInfo;
import com.calrelix.pcpparentandroidnative.httpinterface.childinfo.model.ModelChildInfo;
import com.calrelix.pcpparentandroidnative.httpinterface.login.http.HttpLogin;
import com.calrelix.pcpparentandroidnative.httpinterface.parentinfo.ParentInfoManager;
import com.calrelix.pcpparentandroidnative.httpinterface.parentinfo.model.ModelParentInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.UUID;

/**
 * Test helper: parent accounts on the replacement server. A device-UUID account (a new one,
 * optionally with a child's phone bound through /stub/bind, or a given one) is stored and logged in
 * as the app does, and ParentInfoManager is loaded with it. Phone accounts are registered with the
 * captcha the server sent, and logged in through the app's login model.
 */
public final class ParentAccount {
    private static final Random RANDOM = new Random();

    /**
     * For accounts made here, "uuid-" followed by a random UUID.
     */
    public final String account;
    /** The account's binding code. */
    public String alias;
    /** The bound child's, made the current child; null when none is bound. */
    public String deviceId;

    private ParentAccount(String account) {
        this.account = account;
    }

    /** A new device-UUID account on the server, as the app's first start makes one; not logged in. */
    public static String newDeviceAccount() throws IOException {
        String account = "uuid-" + UUID.randomUUID();
        // A refusal comes back as an IOException from TestServer.call, so no status check is
        // needed here.
        TestServer.call("POST", "/parent/v2/accounts/third_party", "tpAccount", account, "from", "uuid");
        return account;
    }

    /** A new device-UUID account, logged in, its info loaded. */
    public static ParentAccount createLoggedIn() throws IOException {
        return login(newDeviceAccount());
    }

    /**
     * A new device-UUID account, logged in, with a child's phone (Pixel 7, Android 14, child app 2.0)
     * bound to it, its info loaded with that child current.
     */
    public static ParentAccount createWithChild(String childName) throws IOException {
        ParentAccount p = createLoggedIn();
        // The alias read at login is the binding code the phone sends; the other arguments are
        // name, value pairs describing the phone.
        p.deviceId = bindChildDevice(p.alias, "childName", childName, "modelName", "Pixel 7", "osVersion", "14",
                "appVersionName", "2.0");
        // The info loaded at login predates the binding, so it is reloaded before the new deviceId
        // can be made the current child.
        reloadParentInfo();
        ParentInfoManager.getInstance().setCurrentChild(p.deviceId);
        return p;
    }

    /** Logs in an existing device-UUID account, stored as the app stores it, and loads its info. */
    public static ParentAccount login(String account) {
        ParentAccount p = new ParentAccount(account);
        AuthManager.getInstance().setAccount(account, AuthConfig.DEFAULT_PASSWORD);
        HttpAnswer.Text answer = new HttpAnswer.Text();
        new HttpLogin().login(account, AuthConfig.DEFAULT_PASSWORD, answer);
        // The text handler records failures as answers too, so the status is checked here; await
        // itself fails only when no answer comes within 20 s.
        if (answer.await().status != 200) {
            throw new AssertionError("login answered " + answer.status + ": " + answer.body);
        }
        p.alias = reloadParentInfo().parentInfo.accountAlias;
        return p;
    }

    /**
     * A new child's phone binds itself with the binding code, as the child's app does; returns its
     * deviceId. childParams: further name, value pairs the phone sends (childName, appVersionName...).
     */
    public static String bindChildDevice(String bindingCode, String... childParams) throws IOException {
        // A fresh deviceUuid on each call makes each call a new phone; childParams must come in
        // name, value order, because TestServer.call reads the params two by two.
        List<String> params = new ArrayList<>(Arrays.asList("bindingCode", bindingCode, "deviceUuid", UUID.randomUUID().toString()));
        params.addAll(Arrays.asList(childParams));
        // The deviceId is cut out of the JSON answer: {"ok":true,"deviceId":"d1"} gives d1. If the
        // answer has no deviceId field, the pattern does not match and the whole body comes back
        // unchanged.
        return TestServer.call("POST", "/stub/bind", params.toArray(new String[0])).replaceAll(".*\"deviceId\":\"([^\"]*)\".*", "$1");
    }

    /** Loads the logged-in account's info into ParentInfoManager afresh, as the app's main screen does. */
    public static ModelParentInfo reloadParentInfo() {
        ParentInfoManager manager = ParentInfoManager.getInstance();
        // Cleared first, so that idleUntil waits for a fresh answer instead of returning the info
        // that is already held.
        manager.mModelParentInfo = null;
        manager.updateParentInfo();
        TestServer.idleUntil(() -> manager.mModelParentInfo != null);
        return manager.mModelParentInfo;
    }

    /** The bound child as the server holds it now; null when the server has no such child. */
    public ModelChildInfo serverChild() {
        HttpAnswer<ModelChildInfo> answer = new HttpAnswer<>(ModelChildInfo.class);
        // result also stays null on any failure answer, not only for a missing child, because
        // await does not tell the two apart.
        new HttpChildInfo().get(deviceId, answer);
        return answer.await().result;
    }

    /** A phone number no test has used: 11 digits starting with "1". */
    public static String newPhone() {
        // nextDouble lies in [0, 1); times 1e10, cut to a long and padded to ten digits, 0.5 gives
        // "5000000000", so the phone is "15000000000".
        return "1" + String.format("%010d", (long) (RANDOM.nextDouble() * 1e10));
    }

    /** Registers the phone as its owner would, with the captcha the server sent to it. */
    public static void registerPhone(String phone, String password) throws IOException {
        // This request must come first: /stub/captcha reads back the captcha that it made the
        // server send to the phone.
        TestServer.call("POST", "/parent/v2/accounts/sendSmsCaptcha", "accountName", phone, "sms", "0");
        String captcha = TestServer.call("GET", "/stub/captcha", "phone", phone);
        TestServer.call("POST", "/parent/v2/accounts", "accountName", phone, "password", password, "captcha", captcha);
    }

    /** Whether the server takes this password for the phone. */
    public static boolean serverAcceptsPassword(String phone, String password) {
        try {
            // Any status from 300 on counts as refused, and so does a network error, not only a
            // wrong password.
            TestServer.call("POST", "/auth/v1/login", "username", phone, "password", password);
            return true;
        } catch (IOException refused) {
            return false;
        }
    }

    /** Logs the app in with the phone through its own login model and waits for the answer. */
    public static void logInWithPhone(String phone, String password) {
        // An array, so the anonymous callback can set it; the error callbacks throw instead of
        // setting it.
        final boolean[] done = {false};
        new LoginModelImpl().doLogin(phone, password, new ICallbackBase() {
            @Override
            public void onError(String msg) {
                throw new AssertionError("login refused: " + msg);
            }

            @Override
            public void onError(int resId) {
                throw new AssertionError("login refused: " + resId);
            }

            @Override
            public void onSuccess() {
                done[0] = true;
            }
        });
        TestServer.idleUntil(() -> done[0]);
    }
}
