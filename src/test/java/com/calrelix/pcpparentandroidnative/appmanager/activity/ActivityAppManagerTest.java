/*
 * Drives the app-manager screen under Robolectric and then checks what the server holds. Two
 * helpers build the starting state. refuseThePendingApp reports one pending app for a new child
 * and refuses it through the row's swipe menu. openWithADeletedApp uploads a list with one kept
 * app and one deleted app. Each test then saves in one of three ways: the toolbar's right menu,
 * the back dialog, or a retry after the server could not be reached. The saved state is read back
 * through HttpApplicationList with the deviceId field the helpers set, so a helper must run before
 * any read.
 */
package com.calrelix.pcpparentandroidnative.appmanager.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.ViewGroup;

import com.calrelix.customview.swiplistview.SwipeMenuListView;
import com.calrelix.pcpparentandroidnative.appmanager.R;
import com.calrelix.pcpparentandroidnative.httpinterface.appmanager.http.HttpApplicationList;
import com.calrelix.pcpparentandroidnative.httpinterface.appmanager.http.HttpUploadApplicationList;
import com.calrelix.pcpparentandroidnative.httpinterface.appmanager.model.ModelApplicationList;
import com.calrelix.testsupport.HttpAnswer;
import com.calrelix.testsupport.ParentAccount;
import com.calrelix.testsupport.ServerTest;
import com.calrelix.testsupport.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActivityAppManagerTest extends ServerTest {

    @Test
    public void refusingAPendingAppAndSavingLeavesItBlockedOnTheServer() throws Exception {
        // The refusal is only made on the screen here. Clicking the right menu view starts the
        // save, and assertBlockedOnTheServer waits for that save to finish.
        ActivityAppManager activity = refuseThePendingApp();
        activity.getRightMenuView().performClick();
        assertBlockedOnTheServer(activity);
    }

    /** Back with the refusal unsaved asks first; its "save" button saves. */
    @Test
    public void backWithUnsavedEditsSavesOnSave() throws Exception {
        ActivityAppManager activity = refuseThePendingApp();
        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        assertBlockedOnTheServer(activity);
    }

    /** The child uninstalled Old: it is kept apart, and a failed save's retry sends it back once. */
    @Test
    public void aSaveRetriedAfterAFailureSendsTheDeletedAppOnce() throws Exception {
        ActivityAppManager activity = openWithADeletedApp().get();
        // failedSave leaves the saving dialog as the latest one. The wait below ends once a
        // different dialog replaces it, and that dialog's confirm_btn is the retry this test
        // presses.
        Dialog saving = failedSave(activity);
        TestServer.idleUntil(() -> ShadowDialog.getLatestDialog() != saving);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        TestServer.idleUntil(activity::isFinishing);

        // The list is read back with a new request rather than from the screen, so the assertion
        // sees only what the retried save stored.
        HttpAnswer<List<ModelApplicationList>> answer = new HttpAnswer<>(ModelApplicationList.class);
        new HttpApplicationList().getApplicationList(deviceId, answer);
        StringBuilder held = new StringBuilder();
        for (ModelApplicationList.JcontentBean.ApplicationBean app : answer.awaitResult().get(0).jcontent.whiteList) {
            held.append(app.appName).append(' ');
        }
        // The names follow the stored whiteList order, and the trailing space comes from the loop.
        // Old is present even though the screen showed only one row, so the deleted app was sent
        // back. It appears exactly once, so the retry did not add it a second time.
        assertEquals("Map Old ", held.toString());
    }

    /** A failure that answers after the screen closed shows nothing. */
    @Test
    public void aSaveFailingAfterTheScreenClosedIsDropped() throws Exception {
        // Keeps the controller rather than the activity so the screen can be destroyed while the
        // failed request is still outstanding.
        ActivityController<ActivityAppManager> screen = openWithADeletedApp();
        Dialog saving = failedSave(screen.get());
        // The screen is destroyed before awaitServerCalls, so the failure answers with no live
        // screen. assertSame then proves no dialog was shown after the saving one.
        screen.destroy();
        awaitServerCalls();
        assertSame(saving, ShadowDialog.getLatestDialog());
    }

    /**
     * Creates a child and uploads a whitelist of Map plus Old, with Old flagged isDelete. It then
     * opens the screen and requires exactly one row, so the deleted app is kept out of the list.
     * It also sets deviceId for later reads.
     */
    private ActivityController<ActivityAppManager> openWithADeletedApp() throws Exception {
        deviceId = ParentAccount.createWithChild("Kid").deviceId;
        HttpAnswer<Object> stored = new HttpAnswer<>(ModelApplicationList.class);
        new HttpUploadApplicationList().upload(deviceId, "[{\"configType\":57842,\"jcontent\":{\"whiteList\":["
                + "{\"appPackage\":\"org.example.map\",\"appName\":\"Map\"},"
                + "{\"appPackage\":\"org.example.old\",\"appName\":\"Old\",\"isDelete\":true}]}}]", stored);
        // Waits for the upload so the screen's first fetch cannot reach the server before it.
        stored.awaitResult();
        ActivityController<ActivityAppManager> screen = Robolectric.buildActivity(ActivityAppManager.class).setup();
        final SwipeMenuListView list = (SwipeMenuListView) screen.get().findViewById(R.id.rv_app_list);
        // The adapter is only known to exist once this wait ends, so the row count is checked
        // after it.
        TestServer.idleUntil(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        return screen;
    }

    /** Saves while the server can't be reached; returns the saving dialog. */
    private static Dialog failedSave(ActivityAppManager activity) {
        // TestServer.unreachable runs the click while calls cannot reach the server. The dialog
        // read right after is the saving dialog that callers compare later dialogs against.
        TestServer.unreachable(() -> activity.getRightMenuView().performClick());
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Set by whichever helper the test calls, then used by the reads that follow. JUnit makes a
     * new instance for each test, so no value carries over between tests.
     */
    private String deviceId;

    private ActivityAppManager refuseThePendingApp() throws Exception {
        deviceId = ParentAccount.createWithChild("Kid").deviceId;
        // Reports a single app with appCategory 0 for the new child, which the screen then shows
        // as pending.
        TestServer.call("POST", "/stub/report", "deviceId", deviceId,
                "apps", "[{\"appPackage\":\"com.example.game\",\"appName\":\"Game\",\"appCategory\":0}]");
        ActivityAppManager activity = Robolectric.buildActivity(ActivityAppManager.class).setup().get();
        final SwipeMenuListView list = (SwipeMenuListView) activity.findViewById(R.id.rv_app_list);
        // The count check ties the wait to the reported app being loaded, not only to the adapter
        // existing.
        TestServer.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);

        // the pending app is on top of the allowed tab; its swipe menu has one item: refuse
        // a row holds its content, then its swipe menu
        ((ViewGroup) ((ViewGroup) list.getAdapter().getView(0, null, list)).getChildAt(1)).getChildAt(0).performClick();
        return activity;
    }

    /**
     * After the save the stored policy must be enabled, with an empty whitelist and the game as
     * the only blacklist entry. waitingApproved must be 0, so the refused app no longer counts as
     * waiting.
     */
    private void assertBlockedOnTheServer(ActivityAppManager activity) {
        // Finishing is the sign that the save completed; reading earlier could return the list as
        // it was before.
        TestServer.idleUntil(activity::isFinishing);

        HttpAnswer<List<ModelApplicationList>> answer = new HttpAnswer<>(ModelApplicationList.class);
        new HttpApplicationList().getApplicationList(deviceId, answer);
        ModelApplicationList.JcontentBean held = answer.awaitResult().get(0).jcontent;
        assertTrue(held.enabled);
        assertTrue(held.whiteList.isEmpty());
        assertEquals(1, held.blackList.size());
        assertEquals("com.example.game", held.blackList.get(0).appPackage);
        assertEquals(0, held.waitingApproved);
    }
}
