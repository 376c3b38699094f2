package com.calrelix.pcpparentandroidnative.account;

import com.calrelix.pcpparentandroidnative.account.base.model.ICallbackBase;
import com.calrelix.pcpparentandroidnative.account.login.model.LoginModelImpl;
import com.calrelix.testsupport.TestServer;

import java.io.IOException;
import java.util.Random;

/**
 * Test helper: phone accounts on the replacement server, and the app logged in as one of them.
 */
public final class TestAccounts {
    private static final Random RANDOM = new Random();

    private TestAccounts() {
    }

    /** A phone number no test has used: 11 digits starting with "1". */
    public static String newPhone() {
        return "1" + String.format("%010d", (long) (RANDOM.nextDouble() * 1e10));
    }

    /** Registers the phone as its owner would, with the captcha the server sent to it. */
    public static void register(String phone, String password) throws IOException {
        TestServer.call("POST", "/parent/v2/accounts/sendSmsCaptcha", "accountName", phone, "sms", "0");
        String captcha = TestServer.call("GET", "/stub/captcha", "phone", phone);
        TestServer.call("POST", "/parent/v2/accounts", "accountName", phone, "password", password, "captcha", captcha);
    }

    /** Whether the server takes this password for the phone. */
    public static boolean serverAccepts(String phone, String password) {
        try {
            TestServer.call("POST", "/auth/v1/login", "username", phone, "password", password);
            return true;
        } catch (IOException refused) {
            return false;
        }
    }

    /** Logs the app in through its own login model and waits for the answer. */
    public static void logIn(String phone, String password) {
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
