package com.calrelix.pcpparentandroidnative.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrelix.pcpparentandroidnative.R;
import com.calrelix.pcpparentandroidnative.entry.ActivityMain;
import com.calrelix.pcpparentandroidnative.httpinterface.parentinfo.ParentInfoManager;
import com.calrelix.testsupport.ParentAccount;
import com.calrelix.testsupport.ServerTest;
import com.calrelix.testsupport.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActivityUpgradeTest extends ServerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private ParentAccount parent;

    @Before
    public void login() throws Exception {
        parent = ParentAccount.createLoggedIn();
        ParentInfoManager.getInstance().mModelParentInfo = null; // the manager outlives each test's app
    }

    @Test
    public void aForcedUpgradeInParentInfoOpensTheUpgradeScreen() throws Exception {
        TestServer.call("POST", "/stub/release", "app", "parent", "appVersionCode", "219", "appVersionName", "v2.2.0", "forceUpdate", "1");
        try {
            Robolectric.buildActivity(ActivityMain.class).setup();
            Intent[] started = {null};
            TestServer.idleUntil(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null
                    && started[0].getComponent().getClassName().equals(ActivityUpgradeLoading.class.getName()));

            shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            Robolectric.buildActivity(ActivityUpgradeLoading.class, started[0]).setup();
            DownloadManager.Request request = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE)).getRequest(0);
            assertEquals("http://" + TestServer.start() + "/d/c/parent-pro.apk", shadowOf(request).getUri().toString());
        } finally {
            TestServer.call("POST", "/stub/release", "app", "parent", "appVersionCode", "0", "appVersionName", "-");
        }
    }

    @Test
    public void aChildsUpgradeReachesTheServer() throws Exception {
        String deviceId = ParentAccount.bindChildDevice(parent.alias, "childName", "Tom", "appVersionCode", "10", "appVersionName", "1.0");
        TestServer.call("POST", "/stub/release", "app", "child", "appVersionCode", "11", "appVersionName", "1.1");
        try {
            ParentAccount.reloadParentInfo();
            ActivityUpgrade activity = Robolectric.buildActivity(ActivityUpgrade.class).setup().get();
            ViewGroup row = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.ll_child_layout)).getChildAt(0);
            assertEquals("1.0 --> 1.1", ((TextView) row.findViewById(R.id.tv_app_version)).getText().toString());
            row.findViewById(R.id.tv_upgrade).performClick();
            TestServer.idleUntil(() -> !activity.upgradeLoading.isShowing());
        } finally {
            TestServer.call("POST", "/stub/release", "app", "child", "appVersionCode", "0", "appVersionName", "-");
        }

        assertTrue(TestServer.call("GET", "/stub/commands", "deviceId", deviceId).contains("\"cmdType\":\"10149\""));
    }
}
