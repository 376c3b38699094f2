/*
 * Robolectric tests of the upgrade flow against a stub server. Each upgrade test publishes a
 * parent release through /stub/release, reaches ActivityUpgradeLoading from ActivityMain,
 * ActivityUpgrade or a plain intent, and then lets download run the queued DownloadManager request
 * through HostDownloads. It then checks which activity the app starts next. The downloaded field
 * carries the file path from download to the teardown, which deletes that file and resets the
 * release. The child test instead checks that a command for the bound device reaches the server.
 */
package com.calrelix.pcpparentandroidnative.upgrade;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrelix.pcpparentandroidnative.HostDownloads;
import com.calrelix.pcpparentandroidnative.R;
import com.calrelix.pcpparentandroidnative.entry.ActivityMain;
import com.calrelix.pcpparentandroidnative.httpinterface.parentinfo.ParentInfoManager;
import com.calrelix.testsupport.ParentAccount;
import com.calrelix.testsupport.ServerTest;
import com.calrelix.testsupport.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

@RunWith(RobolectricTestRunner.class)
public class ActivityUpgradeTest extends ServerTest {

    /**
     * The shadow of this application records every activity the app starts, and the assertions
     * read from it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private ParentAccount parent;

    @Before
    public void login() throws Exception {
        parent = ParentAccount.createLoggedIn();
        ParentInfoManager.getInstance().mModelParentInfo = null; // the manager outlives each test's app
    }

    /** Where the host downloaded the package: a package of the day is installed again without a download. */
    private File downloaded;

    @After
    public void unpublish() throws Exception {
        // Version code 0 resets the stub so the next test sees no pending upgrade; this runs even
        // when the test failed.
        TestServer.call("POST", "/stub/release", "app", "parent", "appVersionCode", "0", "appVersionName", "-");
        // Null when a test never reached download.
        if (downloaded != null) {
            downloaded.delete();
        }
    }

    @Test
    public void aForcedUpgradeDownloadsThePublishedPackageAndStartsTheInstaller() throws Exception {
        // forceUpdate "1" makes ActivityMain start ActivityUpgradeLoading with no click, but other
        // activities may be started first, so the wait keeps taking started intents until the
        // loading screen's appears.
        publish("1", "target/parent-pro.apk");
        Robolectric.buildActivity(ActivityMain.class).setup();
        // A one-element array lets the lambda keep the matching intent, since a captured local
        // must be effectively final.
        Intent[] started = {null};
        TestServer.idleUntil(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null
                && started[0].getComponent().getClassName().equals(ActivityUpgradeLoading.class.getName()));
        assertInstallerOn("target/parent-pro.apk", download(started[0]));
    }

    @Test
    public void aManualUpgradeDownloadsThePublishedPackageAndStartsTheInstaller() throws Exception {
        // With forceUpdate "0" nothing starts on its own: parent info is reloaded and the upgrade
        // button is clicked, and the intent that click starts goes to download.
        publish("0", "target/parent-pro.apk");
        ParentAccount.reloadParentInfo();
        Robolectric.buildActivity(ActivityUpgrade.class).setup().get().findViewById(R.id.tv_upgrade).performClick();
        assertInstallerOn("target/parent-pro.apk", download(shadowOf(app).getNextStartedActivity()));
    }

    @Test
    public void aPackageSignedWithAnotherKeyIsDeletedAndNoInstallerStarts() throws Exception {
        // bin points at the JDK running the tests, so keytool and jarsigner are found without
        // relying on PATH.
        String jks = "target/other.jks", apk = "target/other-key.apk", bin = System.getProperty("java.home") + "/bin/";
        Files.deleteIfExists(Paths.get(jks));
        // The resources archive is copied and then signed with a freshly generated key, so its
        // signature cannot match the app's own.
        Files.copy(Paths.get("target/resources.ap_"), Paths.get(apk), StandardCopyOption.REPLACE_EXISTING);
        for (String[] command : new String[][]{
                {bin + "keytool", "-genkeypair", "-keystore", jks, "-storepass", "otherkey", "-alias", "other", "-keyalg", "RSA", "-dname", "CN=other"},
                {bin + "jarsigner", "-keystore", jks, "-storepass", "otherkey", apk, "other"}}) {
            // Each tool must exit with 0; waitFor blocks until it ends.
            assertEquals(0, new ProcessBuilder(command).inheritIO().start().waitFor());
        }
        publish("0", apk);
        // No installer may start, and the downloaded file must already be gone.
        assertNull(download(new Intent(app, ActivityUpgradeLoading.class)));
        assertFalse(downloaded.exists());
    }

    private void publish(String forceUpdate, String apk) throws Exception {
        // The stub serves the file named by package as release 219 / v2.2.0.
        TestServer.call("POST", "/stub/release", "app", "parent", "appVersionCode", "219", "appVersionName", "v2.2.0",
                "forceUpdate", forceUpdate, "package", apk);
    }

    /** Opens the upgrade screen, lets the host run the download it queued; returns the activity the app starts then. */
    private Intent download(Intent loading) {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.buildActivity(ActivityUpgradeLoading.class, loading).setup();
        // Request 0 is the first request queued with the shadow DownloadManager. Its destination
        // is kept before the download runs so the teardown can delete it even if a later assertion
        // fails.
        DownloadManager.Request request = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE)).getRequest(0);
        downloaded = new File(shadowOf(request).getDestination().getPath());
        // Exactly one queued download must run.
        assertEquals(1, HostDownloads.runAll(app));
        assertEquals(DownloadManager.STATUS_SUCCESSFUL, shadowOf(request).getStatus());
        // Idling the main looper lets the app handle the finished download and start its next
        // activity.
        shadowOf(getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    private static void assertInstallerOn(String published, Intent installer) throws Exception {
        // The installer is an ACTION_VIEW intent with the package-archive type, and the file it
        // points at must match the published package byte for byte.
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertArrayEquals(Files.readAllBytes(Paths.get(published)), Files.readAllBytes(Paths.get(installer.getData().getPath())));
    }

    @Test
    public void aChildsUpgradeReachesTheServer() throws Exception {
        // The child reports 1.0 (code 10) and release 1.1 (code 11) is published, so its row must
        // read "1.0 --> 1.1".
        String deviceId = ParentAccount.bindChildDevice(parent.alias, "childName", "Tom", "appVersionCode", "10", "appVersionName", "1.0");
        TestServer.call("POST", "/stub/release", "app", "child", "appVersionCode", "11", "appVersionName", "1.1");
        try {
            ParentAccount.reloadParentInfo();
            ActivityUpgrade activity = Robolectric.buildActivity(ActivityUpgrade.class).setup().get();
            ViewGroup row = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.ll_child_layout)).getChildAt(0);
            assertEquals("1.0 --> 1.1", ((TextView) row.findViewById(R.id.tv_app_version)).getText().toString());
            row.findViewById(R.id.tv_upgrade).performClick();
            // The loading dialog closing marks the end of the upgrade request.
            TestServer.idleUntil(() -> !activity.upgradeLoading.isShowing());
        } finally {
            // Reset in finally so a failed assertion does not leave a child release published for
            // later tests.
            TestServer.call("POST", "/stub/release", "app", "child", "appVersionCode", "0", "appVersionName", "-");
        }

        // The stub's command queue for this device must hold a command with cmdType 10149.
        assertTrue(TestServer.call("GET", "/stub/commands", "deviceId", deviceId).contains("\"cmdType\":\"10149\""));
    }
}
