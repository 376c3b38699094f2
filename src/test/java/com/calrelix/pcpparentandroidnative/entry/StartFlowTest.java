/*
 * Walks the app's start: the splash screen, the first-run guide, then the main dashboard,
 * including adverts, permissions and Main's server-backed rows. Before each test, freshApp uses
 * reflection to clear the mInstance fields of several singletons and the static HTTP client, so no
 * state leaks from an earlier test. The helpers screenAfterSplash, startMain, bindChild and reload
 * each wait on an observable change, either the splash finishing or ParentInfoManager's model
 * object being replaced. bindChild and reload need the parent that startMain loaded. Adverts are
 * published through TestServer and removed in finally blocks so later tests start without them.
 */
package com.calrelix.pcpparentandroidnative.entry;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.calrelix.database.helper.DataBaseOpenHelper;
import com.calrelix.pcpparentandroidnative.R;
import com.calrelix.pcpparentandroidnative.ads.AdsManager;
import com.calrelix.pcpparentandroidnative.childinfo.business.AvatarUtil;
import com.calrelix.pcpparentandroidnative.httpinterface.auth.AuthManager;
import com.calrelix.pcpparentandroidnative.httpinterface.auth.AuthObserver;
import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpInterfaceBase;
import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpModelBase;
import com.calrelix.pcpparentandroidnative.httpinterface.childinfo.model.ModelChildInfo;
import com.calrelix.pcpparentandroidnative.httpinterface.parentinfo.ParentInfoManager;
import com.calrelix.pcpparentandroidnative.httpinterface.timemanager.http.HttpTimeManager;
import com.calrelix.pekallandroidutility.SharedPreferences.UtilSharedPreferences;
import com.calrelix.testsupport.HttpAnswer;
import com.calrelix.testsupport.ParentAccount;
import com.calrelix.testsupport.PhonePictures;
import com.calrelix.testsupport.ServerTest;
import com.calrelix.testsupport.TestServer;
import com.facebook.drawee.backends.pipeline.Fresco;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Base64;

/** Splash → guide → main dashboard, against the replacement server (stubs/server). */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest extends ServerTest {

    /**
     * Set in freshApp; used to grant permissions and to write preferences.
     */
    private Application app;

    @BeforeClass
    public static void startServer() {
        // Runs once before the class's tests. publishedAdvertsShowOnTheSplashAndOnMain calls start
        // again for the address it returns.
        TestServer.start();
    }

    /** Each test starts as a freshly installed app: the singletons of an earlier test are dropped. */
    @Before
    public void freshApp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        for (Class<?> c : new Class<?>[]{AuthManager.class, AuthObserver.class, ParentInfoManager.class,
                AdsManager.class, DataBaseOpenHelper.class}) {
            // Each listed class must declare a static mInstance field, or getDeclaredField throws
            // and every test fails in setup. Passing null as the target of set works only because
            // the field is static.
            Field f = c.getDeclaredField("mInstance");
            f.setAccessible(true);
            f.set(null, null);
        }
        // Clearing the static client means the next request builds a new one rather than reusing
        // one from an earlier test.
        Field client = HttpInterfaceBase.class.getDeclaredField("mAsyncHttpClient");
        client.setAccessible(true);
        client.set(null, null);
    }

    @Test
    public void splashOpensTheGuideOnFirstRunAndMainLater() {
        // The three permissions are granted first, which is the setup under which the splash is
        // expected to move on by itself.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        // No GUIDED_VERSION is stored yet, so the first start must lead to the guide.
        assertEquals(ActivityGuide.class.getName(), screenAfterSplash());
        // what the guide stores on leaving
        UtilSharedPreferences.setPrefString(app, ActivityGuide.GUIDED_VERSION, "v2.1.8");
        assertEquals(ActivityMain.class.getName(), screenAfterSplash());
    }

    /**
     * Builds a new splash and advances the main looper's clock three seconds so its timed step
     * runs. It fails if the splash has not finished by then, and otherwise returns the class name
     * of the activity it started.
     */
    private String screenAfterSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * The operator publishes a splash and a home advert with their pictures: a start fetches them,
     * the next splash shows its picture and counts down to Main by itself, and Main shows the home ad.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void publishedAdvertsShowOnTheSplashAndOnMain() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        // Storing the app's current version name as GUIDED_VERSION marks the guide as seen for
        // this version.
        UtilSharedPreferences.setPrefString(app, ActivityGuide.GUIDED_VERSION, SplashActivity.getAppVersionName(app));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A blank 60 by 68 ARGB bitmap is compressed to PNG and uploaded as base64 under
        // advert.png.
        Bitmap.createBitmap(60, 68, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        TestServer.call("POST", "/stub/files/advert.png", "file", Base64.getEncoder().encodeToString(png.toByteArray()));
        // The address ends in "?", so when publishAdverts appends a position it gives advert.png?s
        // and advert.png?p. These are two distinct URLs for the two adverts that serve the same
        // file.
        String picture = "https://" + TestServer.start() + "/stub/files/advert.png?";
        try {
            publishAdverts(",\"picUrl\":\"" + picture);
            // This first splash only starts the fetch. The wait below ends when the home advert is
            // known and both picture URLs are in Fresco's disk cache.
            Robolectric.buildActivity(SplashActivity.class).setup();
            AdsManager ads = AdsManager.getInstance(app);
            // fetched from the addresses published, https ones
            TestServer.idleUntil(() -> ads.getHomeAdvert() != null && Fresco.getImagePipeline().isInDiskCacheSync(
                    Uri.parse(picture + "s")) && Fresco.getImagePipeline().isInDiskCacheSync(Uri.parse(picture + "p")));

            // A second splash can find the advert already fetched.
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            TextView countdown = splash.findViewById(R.id.tvAdDuration);
            TestServer.idleUntil(() -> countdown.getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, splash.findViewById(R.id.subor_copy_right).getVisibility());
            assertEquals(splash.getString(R.string.splash_skip_duration, "3"), countdown.getText().toString());
            // Three seconds of looper time let the countdown run out, and the splash opens Main
            // with no tap.
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertTrue(splash.isFinishing());
            assertEquals(ActivityMain.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

            startMain();
            // The latest dialog must be showing and must contain ivAd, which is how the home
            // advert is told apart from other dialogs.
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            assertNotEquals(null, ShadowDialog.getLatestDialog().findViewById(R.id.ivAd));
        } finally {
            // Runs in finally so a failed assertion cannot leave the adverts for the next test.
            TestServer.call("DELETE", "/stub/add", "list", "adverts");
        }
    }

    /** Adverts published without a picture: the start still walks splash → main, where no ad shows. */
    @Test
    public void advertsWithoutAPictureLeaveTheStartAlone() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        UtilSharedPreferences.setPrefString(app, ActivityGuide.GUIDED_VERSION, SplashActivity.getAppVersionName(app));
        try {
            publishAdverts(",\"detailLink\":\"https://shop.example/");
            Robolectric.buildActivity(SplashActivity.class).setup();
            // Waits until the home advert has been fetched, so the checks below run with adverts
            // loaded and not before.
            TestServer.idleUntil(() -> AdsManager.getInstance(app).getHomeAdvert() != null);
            assertEquals(ActivityMain.class.getName(), screenAfterSplash());
            startMain();
            // A dialog is shown, but it holds no ivAd, so it is not the home advert.
            assertEquals(null, ShadowDialog.getLatestDialog().findViewById(R.id.ivAd));
        } finally {
            TestServer.call("DELETE", "/stub/add", "list", "adverts");
        }
    }

    /** Publishes a splash ("s") and a home ("p") advert; extra goes on with a field, ended by the position. */
    private static void publishAdverts(String extra) throws Exception {
        // Each advert is published with status 1, canSkip 1, beginTime 0 and endTime
        // Long.MAX_VALUE, the widest window the long fields allow.
        for (String position : new String[]{"s", "p"}) {
            TestServer.call("POST", "/stub/add", "list", "adverts", "json", "{\"subject\":\"Summer\"" + extra + position
                    + "\",\"position\":\"" + position + "\",\"status\":1,\"canSkip\":1,\"beginTime\":0,\"endTime\":" + Long.MAX_VALUE + "}");
        }
    }

    @Test
    public void aRefusedPermissionClosesTheSplash() {
        // No permissions are granted in this test. The splash's latest dialog offers tvNextStep,
        // and clicking it makes the splash request permissions.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvNextStep).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        // Answers the recorded request with a denial, then advances the clock two seconds so any
        // delayed step can run.
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertTrue(splash.isFinishing());
        // The loop drains every started intent, not only the first.
        for (Intent started; (started = shadowOf(splash).getNextStartedActivity()) != null; ) {
            assertEquals(null, started.getComponent()); // only the system settings, never guide or main
        }
    }

    @Test
    public void theGuideButtonOpensMain() {
        ActivityGuide guide = Robolectric.buildActivity(ActivityGuide.class).setup().get();
        // Jumps to page index 3 without animation. idle then runs the work that was posted, so the
        // page and its button are laid out before the click.
        guide.guideViewpager.setCurrentItem(3, false);
        shadowOf(getMainLooper()).idle();
        guide.findViewById(R.id.guide_btn_apply).performClick();

        assertEquals(ActivityMain.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        // Leaving through the button stores the app's version name as GUIDED_VERSION.
        assertEquals(SplashActivity.getAppVersionName(guide),
                UtilSharedPreferences.getPrefString(guide, ActivityGuide.GUIDED_VERSION, null));
    }

    @Test
    public void aLongSwipeOnTheLastGuidePageOpensMainOnce() {
        ActivityGuide guide = Robolectric.buildActivity(ActivityGuide.class).setup().get();
        guide.guideViewpager.setCurrentItem(3, false);
        shadowOf(getMainLooper()).idle();
        // The width is known only after layout, which the idle call above ran.
        int width = guide.guideViewpager.getWidth();
        long t = SystemClock.uptimeMillis();
        int[] action = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE};
        // The touch goes down one pixel inside the right edge, then moves to the middle and to x =
        // 1 within 40 ms, a leftward swipe across almost the whole page. No ACTION_UP is sent, so
        // Main must open during the moves.
        int[] x = {width - 1, width / 2, 1};
        for (int i = 0; i < 3; i++) {
            guide.guideViewpager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, action[i], x[i], 100, 0));
        }

        assertEquals(ActivityMain.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        // The second read returns null, so Main was started only once even though two moves passed
        // the trigger point.
        assertEquals(null, shadowOf(guide).getNextStartedActivity());
    }

    @Test
    public void mainShowsTheParentAndChildrenFromTheServer() throws Exception {
        ActivityMain main = startMain();
        // The parent code line is the parent_code label followed by the account alias.
        String code = ParentInfoManager.getInstance().mModelParentInfo.parentInfo.accountAlias;
        assertEquals(main.getString(R.string.parent_code) + code, main.tvParentCode.getText().toString());
        // With no child bound, the name row shows the click_bind_child text.
        assertEquals(main.getString(R.string.click_bind_child), main.tvChildName.getText().toString());

        bindChild(main, "Tom");
        assertEquals("Tom", main.tvChildName.getText().toString());
        // A newly bound child on this account shows the already_expiration text.
        assertEquals(main.getString(R.string.already_expiration), main.tvExpiryDate.getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the platform decodes pictures
    public void anUploadedParentAvatarLoadsFromTheServer() throws Exception {
        ActivityMain main = null;
        // The second pass registers and logs in another account, then reloads the same Main
        // instead of opening a new one.
        for (int account = 0; account < 2; account++) { // then another account logs in on the same screen
            String phone = ParentAccount.newPhone();
            ParentAccount.registerPhone(phone, "secret1");
            ParentAccount.logInWithPhone(phone, "secret1");
            if (main == null) {
                main = startMain();
            } else {
                reload(main);
            }
            main.findViewById(R.id.sdv_parent_avatar).performClick();
            PhonePictures.pickAndCrop(main);
            // The id is read after the pick from the current model, so in the second pass the wait
            // is on the second account's avatar.
            String id = ParentInfoManager.getInstance().mModelParentInfo.parentInfo.id;
            TestServer.idleUntil(() -> Fresco.getImagePipeline().isInBitmapMemoryCache(AvatarUtil.getUri(id)));
        }
    }

    @Test
    public void quickLockAndThePhoneSwitchReachTheServer() throws Exception {
        ActivityMain main = startMain();
        String deviceId = bindChild(main, "Ann");

        main.ivQuickLock.performClick();
        // After the click, the current child's lockScreen must become 1. The device's command list
        // must then hold an entry with content "1".
        TestServer.idleUntil(() -> ParentInfoManager.getInstance().getCurrentChild().deviceInfo.lockScreen == 1);
        assertTrue(TestServer.call("GET", "/stub/commands", "deviceId", deviceId).contains("\"content\":\"1\""));

        // the phone policy must be set before its switch is sent
        HttpAnswer<HttpModelBase> saved = new HttpAnswer<>(HttpModelBase.class);
        // Stores the 57841 policy with enabled false. The click below must leave it enabled.
        new HttpTimeManager().putChangedPolicy("[{\"configType\":57841,\"jcontent\":{\"enabled\":false}}]", saved);
        saved.awaitResult();
        // Reloads so Main holds the stored policy before the switch is clicked.
        reload(main);
        main.ivPhoneBtn.performClick();
        // The wait ends when the loading view is no longer visible. A further reload then reads
        // back the policy the server now holds.
        TestServer.idleUntil(() -> main.phoneLoading.getVisibility() != android.view.View.VISIBLE);
        reload(main);
        assertTrue(ParentInfoManager.getInstance().getCurrentChildPolicy(57841).enabled);
    }

    @Test
    public void anUnpaidAccountsFeatureRowOpensTheBuyDialog() throws Exception {
        ActivityMain main = startMain();
        bindChild(main, "Bob");

        // A child is bound but nothing has been bought, so the application row opens buyDialog and
        // starts no activity.
        main.rlApplication.performClick();
        assertTrue(main.buyDialog.isShowing());
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    /** Opens Main as a new user: it registers the device through the server and loads the parent. */
    private ActivityMain startMain() {
        // The wait ends when ParentInfoManager holds a model, the sign that registration and the
        // parent load have finished.
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        TestServer.idleUntil(() -> ParentInfoManager.getInstance().mModelParentInfo != null);
        return main;
    }

    /** A child's phone binds itself with the parent code; Main pulls to refresh. Returns its device id. */
    private String bindChild(ActivityMain main, String name) throws Exception {
        // Binds a child to the parent's account alias the way a child's phone would, outside the
        // screen.
        String deviceId = ParentAccount.bindChildDevice(
                ParentInfoManager.getInstance().mModelParentInfo.parentInfo.accountAlias, "childName", name);
        reload(main);
        // After the reload, the new child must be the current child, matched by its device id.
        ModelChildInfo child = ParentInfoManager.getInstance().getCurrentChild();
        assertNotEquals(null, child);
        assertEquals(deviceId, child.deviceInfo.deviceId);
        return deviceId;
    }

    private void reload(ActivityMain main) {
        // Keeps the current model object. The reload is done when onRefresh's answer replaces it,
        // compared by identity, so an answer with equal content still ends the wait. The refresh
        // indicator must then be off.
        final Object before = ParentInfoManager.getInstance().mModelParentInfo;
        main.onRefresh();
        TestServer.idleUntil(() -> ParentInfoManager.getInstance().mModelParentInfo != before);
        assertFalse(main.srlRefresh.isRefreshing());
    }
}
