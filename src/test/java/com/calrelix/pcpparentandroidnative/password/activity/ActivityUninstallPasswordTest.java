/*
 * Checks the uninstall-password screen's length rule and its save. Three digits are refused with
 * the pwd_hint toast and the screen stays open; a fourth digit lets the toolbar's right button
 * save, and the stored lockPassword is read back from the server.
 */
package com.calrelix.pcpparentandroidnative.password.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import com.calrelix.pcpparentandroidnative.R;
import com.calrelix.testsupport.ParentAccount;
import com.calrelix.testsupport.ServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.calrelix.testsupport.TestServer;

@RunWith(RobolectricTestRunner.class)
public class ActivityUninstallPasswordTest extends ServerTest {

    @Test
    public void threeDigitsAreRefusedAndFourAreSavedOnTheServer() throws Exception {
        ParentAccount.createWithChild("Kid");
        ActivityUninstallPassword activity = Robolectric.buildActivity(ActivityUninstallPassword.class).setup().get();
        EditText etPwd = (EditText) activity.findViewById(R.id.etPwd);
        // Appends one digit at a time, as typing would, so any listener on text changes runs for
        // each digit.
        for (String digit : new String[]{"9", "3", "7"}) {
            etPwd.append(digit);
        }

        // The toolbar's right button submits the password; with three digits it only toasts.
        activity.getRightMenuView().performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.pwd_hint), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        etPwd.append("5");
        activity.getRightMenuView().performClick();
        // The screen finishes only after the server has answered, so the parent info is read back
        // after the save.
        TestServer.idleUntil(activity::isFinishing);
        assertEquals("9375", ParentAccount.reloadParentInfo().parentInfo.lockPassword);
    }
}
