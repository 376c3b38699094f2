/*
 * Tests what the app does with pushes from the stub server, using PushClientTest.connected for a
 * live client. One test pushes two link messages and checks that each notification opens
 * WebActivity on its own URL. The other shows the binding QR code and checks that a pushed bind
 * finishes ActivityBindChild with result code 24.
 */
package com.calrelix.push;

import static android.content.Context.NOTIFICATION_SERVICE;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.widget.ImageView;

import com.calrelix.pcpparentandroidnative.R;
import com.calrelix.pcpparentandroidnative.childbinding.ActivityBindChild;
import com.calrelix.pcpparentandroidnative.common.web.WebActivity;
import com.calrelix.testsupport.ParentAccount;
import com.calrelix.testsupport.ServerTest;
import com.calrelix.testsupport.TestServer;

import android.support.v4.app.DialogFragment;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** What the app does with a push (ParentPushReceiver), through the push stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest extends ServerTest {

    /** Two link messages: each notification opens its own page. */
    @Test
    public void pushedMessagesMakeNotificationsThatOpenTheirPages() throws Exception {
        String account = PushClientTest.connected();
        for (String page : new String[] {"notice", "later"}) {
            // The two messages differ only in the url in param.
            TestServer.call("POST", "/stub/push", "account", account, "message", "{\"cmd\":\"message\",\"body\":{\"action\":\"link\","
                    + "\"show\":false,\"title\":\"Notice\",\"content\":\"Read it\",\"param\":{\"url\":\"https://example.org/" + page + "\"}}}");
        }
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(NOTIFICATION_SERVICE);
        // Both notifications must be posted. The URLs are compared as a set so order does not
        // matter, and two distinct URLs show that the second did not replace the first's intent.
        TestServer.idleUntil(() -> shadowOf(nm).getAllNotifications().size() == 2);
        Set<String> pages = new HashSet<>();
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            assertEquals("Notice", shadowOf(n).getContentTitle().toString());
            // The saved intent is what tapping the notification would start.
            Intent opens = shadowOf(n.contentIntent).getSavedIntent();
            assertEquals(WebActivity.class.getName(), opens.getComponent().getClassName());
            pages.add(opens.getStringExtra("url"));
        }
        assertEquals(new HashSet<>(Arrays.asList("https://example.org/notice", "https://example.org/later")), pages);
    }

    @Test
    public void aPushedBindClosesActivityBindChild() throws Exception {
        // Logging in as the account the push client is connected with lets the server's push reach
        // this device.
        ParentAccount p = ParentAccount.login(PushClientTest.connected());
        ActivityController<ActivityBindChild> c = Robolectric.buildActivity(ActivityBindChild.class).setup();
        ((DialogFragment) c.get().getSupportFragmentManager().findFragmentByTag(ActivityBindChild.class.getName()))
                .getView().findViewById(R.id.btn_clause_agree).performClick();
        // The clause dialog's agree button is clicked first, and the QR code's drawable is set
        // later, so the test waits for it.
        ImageView qr = (ImageView) c.get().findViewById(R.id.ivQrCode);
        TestServer.idleUntil(() -> qr.getDrawable() != null);
        // Binding from the child side makes the server push a bind to the parent.
        ParentAccount.bindChildDevice(p.alias, "childName", "Tom");
        TestServer.idleUntil(() -> c.get().isFinishing());
        // The screen must finish with result code 24.
        assertEquals(24, shadowOf(c.get()).getResultCode());
        c.destroy();
    }
}
