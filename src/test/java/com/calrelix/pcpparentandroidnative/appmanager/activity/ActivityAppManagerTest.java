package com.calrelix.pcpparentandroidnative.appmanager.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calrelix.customview.swiplistview.SwipeMenuListView;
import com.calrelix.customview.swiplistview.swipemenu.view.SwipeMenuLayout;
import com.calrelix.pcpparentandroidnative.appmanager.R;
import com.calrelix.pcpparentandroidnative.httpinterface.appmanager.http.HttpApplicationList;
import com.calrelix.pcpparentandroidnative.httpinterface.appmanager.model.ModelApplicationList;
import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpInterfaceResponseHandler;
import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpModelBase;
import com.calrelix.testsupport.AppsSession;
import com.calrelix.testsupport.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import cz.msebera.android.httpclient.Header;

@RunWith(RobolectricTestRunner.class)
public class ActivityAppManagerTest {

    @Test
    public void refusingAPendingAppAndSavingLeavesItBlockedOnTheServer() throws Exception {
        String deviceId = AppsSession.parentWithChild();
        TestServer.call("POST", "/stub/report", "deviceId", deviceId,
                "apps", "[{\"appPackage\":\"com.example.game\",\"appName\":\"Game\",\"appCategory\":0}]");
        ActivityAppManager activity = Robolectric.buildActivity(ActivityAppManager.class).setup().get();
        final SwipeMenuListView list = (SwipeMenuListView) activity.findViewById(R.id.rv_app_list);
        TestServer.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);

        // the pending app is on top of the allowed tab; its swipe menu has one item: refuse
        ((SwipeMenuLayout) list.getAdapter().getView(0, null, list)).getMenuView().getChildAt(0).performClick();
        activity.getRightMenuView().performClick();
        TestServer.idleUntil(activity::isFinishing);

        final ModelApplicationList.JcontentBean[] held = {null};
        new HttpApplicationList().getApplicationList(deviceId, new HttpInterfaceResponseHandler<List<ModelApplicationList>>() {
            @Override
            public void onSuccess(int pStatusCode, Header[] pHeaders, List<ModelApplicationList> pResponseBody) {
                held[0] = pResponseBody.get(0).jcontent;
            }

            @Override
            public void onFailure(int pStatusCode, Header[] pHeaders, HttpModelBase pResponseBody, Throwable pError) {
                throw new AssertionError(pStatusCode);
            }

            @Override
            public Class getClassObj() {
                return ModelApplicationList.class;
            }
        });
        TestServer.idleUntil(() -> held[0] != null);
        assertTrue(held[0].enabled);
        assertTrue(held[0].whiteList.isEmpty());
        assertEquals(1, held[0].blackList.size());
        assertEquals("com.example.game", held[0].blackList.get(0).appPackage);
        assertEquals(0, held[0].waitingApproved);
    }
}
