package com.calrelix.pcpparentandroidnative.appmanager.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.calrelix.customview.swiplistview.SwipeMenuListView;
import com.calrelix.pcpparentandroidnative.appmanager.R;
import com.calrelix.pcpparentandroidnative.httpinterface.appmanager.http.HttpApplicationList;
import com.calrelix.pcpparentandroidnative.httpinterface.appmanager.model.ModelApplicationList;
import com.calrelix.testsupport.HttpAnswer;
import com.calrelix.testsupport.ParentAccount;
import com.calrelix.testsupport.ServerTest;
import com.calrelix.testsupport.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActivityAppManagerTest extends ServerTest {

    @Test
    public void refusingAPendingAppAndSavingLeavesItBlockedOnTheServer() throws Exception {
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

    private String deviceId;

    private ActivityAppManager refuseThePendingApp() throws Exception {
        deviceId = ParentAccount.createWithChild("Kid").deviceId;
        TestServer.call("POST", "/stub/report", "deviceId", deviceId,
                "apps", "[{\"appPackage\":\"com.example.game\",\"appName\":\"Game\",\"appCategory\":0}]");
        ActivityAppManager activity = Robolectric.buildActivity(ActivityAppManager.class).setup().get();
        final SwipeMenuListView list = (SwipeMenuListView) activity.findViewById(R.id.rv_app_list);
        TestServer.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);

        // the pending app is on top of the allowed tab; its swipe menu has one item: refuse
        // a row holds its content, then its swipe menu
        ((ViewGroup) ((ViewGroup) list.getAdapter().getView(0, null, list)).getChildAt(1)).getChildAt(0).performClick();
        return activity;
    }

    private void assertBlockedOnTheServer(ActivityAppManager activity) {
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
