/*
 * Drives the feedback screen against the test server. One test submits text and a contact number
 * and finds the stored entry in the server's stub listing; the other submits nothing and checks
 * that the listing is unchanged. open() logs an account in before the screen is built, so the
 * submit request carries a session.
 */
package com.calrelix.pcpparentandroidnative.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.calrelix.pcpparentandroidnative.R;
import com.calrelix.pcpparentandroidnative.feedback.activity.ActivityFeedback;
import com.calrelix.testsupport.ParentAccount;
import com.calrelix.testsupport.ServerTest;
import com.calrelix.testsupport.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class ActivityFeedbackTest extends ServerTest {

    private ActivityFeedback activity;

    @Before
    public void open() throws Exception {
        ParentAccount.createLoggedIn();
        activity = Robolectric.buildActivity(ActivityFeedback.class).setup().get();
    }

    @Test
    public void feedbackReachesTheServer() throws Exception {
        // A random suffix makes the content unique, so the contains check cannot match an entry
        // left by an earlier run.
        String content = "Please add weekend schedules " + UUID.randomUUID();
        ((EditText) activity.findViewById(R.id.et_feedback)).setText(content);
        ((EditText) activity.findViewById(R.id.et_contact_way)).setText(" 13900000000 ");
        // The contact value has spaces around it, and the expected stored value has none, so the
        // screen must trim it before sending.
        activity.findViewById(R.id.btn_submit).performClick();

        // The screen finishes only after the server has answered, so waiting for isFinishing makes
        // the toast and the listing checks run after the round trip.
        TestServer.idleUntil(activity::isFinishing);
        assertEquals(activity.getString(R.string.submit_success), ShadowToast.getTextOfLatestToast());
        assertTrue(TestServer.call("GET", "/stub/feedback").contains(
                "\"content\":\"" + content + "\",\"contact\":\"13900000000\""));
    }

    @Test
    public void emptyFeedbackIsRefused() throws Exception {
        // Snapshot of the listing; equality at the end shows that no request was stored.
        String before = TestServer.call("GET", "/stub/feedback");
        activity.findViewById(R.id.btn_submit).performClick();
        // Runs the work posted to the main looper, so a toast raised late still counts as the
        // latest one.
        ShadowLooper.idleMainLooper();

        assertEquals(activity.getString(R.string.feedback_null), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals(before, TestServer.call("GET", "/stub/feedback"));
    }
}
