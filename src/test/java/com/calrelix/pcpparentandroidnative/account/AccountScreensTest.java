/*
 * Drives the login, register, password-reset and password-change screens through Robolectric
 * against the test server, which starts once for the class. Helpers type into fields by id and
 * compare the latest toast with a string resource. requestCaptcha and the ParentAccount helpers
 * set up server state, and TestServer.idleUntil runs the looper until the screen's answer shows as
 * a toast, a dialog or a finished activity. Outcomes are checked both in the app's AuthManager and
 * by asking the server whether a password is accepted.
 */
package com.calrelix.pcpparentandroidnative.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.calrelix.pcpparentandroidnative.R;
import com.calrelix.pcpparentandroidnative.account.login.ui.ActivityLogin;
import com.calrelix.pcpparentandroidnative.account.register.ui.ActivityRegister;
import com.calrelix.pcpparentandroidnative.account.retrievepwd.ui.ActivityRetrievePwd;
import com.calrelix.pcpparentandroidnative.account.updadepwd.ui.ActivityUpdatePwd;
import com.calrelix.pcpparentandroidnative.httpinterface.auth.AuthManager;
import com.calrelix.pekallandroidutility.deviceinfo.UtilDeviceUUID;
import com.calrelix.testsupport.ParentAccount;
import com.calrelix.testsupport.ServerTest;
import com.calrelix.testsupport.TestServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest extends ServerTest {

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * True only when the newest toast's text equals the resource string; an older toast with that
     * text does not count.
     */
    private static boolean toastIs(Activity a, int resId) {
        return a.getString(resId).equals(ShadowToast.getTextOfLatestToast());
    }

    /** Asks for a captcha and confirms the number in the app's dialog; returns what the phone received. */
    private static String requestCaptcha(Activity a, String phone) throws Exception {
        type(a, R.id.etAccount, phone);
        a.findViewById(R.id.tvGetVerifyCode).performClick();
        // The number-confirmation dialog must be the newest dialog when this runs.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        TestServer.idleUntil(() -> toastIs(a, R.string.send_sms_success));
        // The stub returns the code the server sent to the phone, and the caller types it into the
        // screen's code field.
        return TestServer.call("GET", "/stub/captcha", "phone", phone);
    }

    /** Registers the phone with "secret1", then logs in on the login screen with the given password. */
    private static ActivityLogin submitLogin(String phone, String password) throws Exception {
        // Registering first means "secret1" is always the right password and any other is wrong.
        ParentAccount.registerPhone(phone, "secret1");
        ActivityLogin a = Robolectric.setupActivity(ActivityLogin.class);
        type(a, R.id.etPhone, phone);
        type(a, R.id.etPassword, password);
        a.findViewById(R.id.btnLogin).performClick();
        return a;
    }

    @Test
    public void loginWithTheRightPasswordMergesAndCloses() throws Exception {
        String phone = ParentAccount.newPhone();
        ActivityLogin a = submitLogin(phone, "secret1");
        TestServer.idleUntil(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(toastIs(a, R.string.login_success));
        // The app's current account must now be the phone number.
        assertEquals(phone, AuthManager.getInstance().getAccount(null));
    }

    /** This device's account has a child; the phone's account has no place left for it. */
    @Test
    public void aRefusedMergeShowsTheServersReason() throws Exception {
        // The device account becomes a new parent's account that already has a child, Tom, so
        // logging in with the phone asks to merge him in.
        UtilDeviceUUID.setDeviceUuid(ParentAccount.createWithChild("Tom").account);
        String phone = ParentAccount.newPhone();
        ParentAccount.registerPhone(phone, "secret1");
        ParentAccount.logInWithPhone(phone, "secret1");
        String alias = ParentAccount.reloadParentInfo().parentInfo.accountAlias;
        // Five children are bound to the phone's account, leaving it no place for Tom.
        for (int i = 0; i < 5; i++) {
            ParentAccount.bindChildDevice(alias, "childName", "Kid" + i);
        }
        ActivityLogin a = Robolectric.setupActivity(ActivityLogin.class);
        type(a, R.id.etPhone, phone);
        type(a, R.id.etPassword, "secret1");
        a.findViewById(R.id.btnLogin).performClick();
        // Waits for a dialog that has a message view, so an earlier dialog without one does not
        // end the wait.
        TestServer.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.message) != null);
        String message = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString();
        // The message must carry both the server's reason and the app's merge warning.
        assertTrue(message, message.contains("no places left"));
        assertTrue(message, message.contains(a.getString(R.string.merge_warning)));
    }

    @Test
    public void loginWithAWrongPasswordShowsTheError() throws Exception {
        ActivityLogin a = submitLogin(ParentAccount.newPhone(), "secret9");
        TestServer.idleUntil(() -> toastIs(a, R.string.incorrect_username_or_password));
        // A wrong password leaves the login screen open.
        assertFalse(a.isFinishing());
    }

    @Test
    public void anEmptyPhoneIsRefusedBeforeAnyCall() {
        ActivityLogin a = Robolectric.setupActivity(ActivityLogin.class);
        type(a, R.id.etPassword, "secret1");
        a.findViewById(R.id.btnLogin).performClick();
        // no looper turn has passed, so no answer from any server can have come in
        assertTrue(toastIs(a, R.string.warn_empty_phone));
        // lets the click debouncer take clicks again
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void registerWithTheSentCaptchaThenTheNewAccountIsLoggedIn() throws Exception {
        String phone = ParentAccount.newPhone();
        ActivityRegister a = Robolectric.setupActivity(ActivityRegister.class);
        // The captcha the server sent is typed into the screen, so a wrong or stale code would
        // make the register fail.
        type(a, R.id.edt_verify_code, requestCaptcha(a, phone));
        type(a, R.id.etPassword, "secret1");
        a.findViewById(R.id.btnRegister).performClick();
        TestServer.idleUntil(a::isFinishing);
        assertEquals(phone, AuthManager.getInstance().getAccount(null));
        assertTrue(AuthManager.getInstance().isAuthorized());
        // The server must accept the new password; the app holding a session is not enough.
        assertTrue(ParentAccount.serverAcceptsPassword(phone, "secret1"));
    }

    @Test
    public void resetWithTheSentCaptchaThenTheNewPasswordLogsIn() throws Exception {
        String phone = ParentAccount.newPhone();
        ParentAccount.registerPhone(phone, "secret1");
        ActivityRetrievePwd a = Robolectric.setupActivity(ActivityRetrievePwd.class);
        type(a, R.id.edt_verify_code, requestCaptcha(a, phone));
        type(a, R.id.etPassword, "secret2");
        a.findViewById(R.id.btnRetrievePwd).performClick();
        TestServer.idleUntil(a::isFinishing);
        assertTrue(toastIs(a, R.string.retrieve_pwd_success));
        assertTrue(ParentAccount.serverAcceptsPassword(phone, "secret2"));
        // The old password must no longer be accepted.
        assertFalse(ParentAccount.serverAcceptsPassword(phone, "secret1"));
    }

    @Test
    public void changePasswordThenTheAppLogsOutToTheDeviceAccount() throws Exception {
        String phone = ParentAccount.newPhone();
        ParentAccount.registerPhone(phone, "secret1");
        ParentAccount.logInWithPhone(phone, "secret1");
        ActivityUpdatePwd a = Robolectric.setupActivity(ActivityUpdatePwd.class);
        // Fields are filled by id as they stand: the old password goes in etAccount, and the new
        // one in both edt_verify_code and etPassword.
        type(a, R.id.etAccount, "secret1");
        type(a, R.id.edt_verify_code, "secret2");
        type(a, R.id.etPassword, "secret2");
        a.findViewById(R.id.btnRetrievePwd).performClick();
        // The wait ends once the app's account is the device's UUID again, the account it falls
        // back to after the change.
        TestServer.idleUntil(() -> UtilDeviceUUID.getDeviceUUID().equals(AuthManager.getInstance().getAccount(null)));
        assertTrue(toastIs(a, R.string.update_pwd_success));
        assertTrue(ParentAccount.serverAcceptsPassword(phone, "secret2"));
    }
}
